// Stand-in for the game's ChannelAccess: a playing sound's handle on its channel.
package net.minecraft.client.sounds;

import java.util.function.Consumer;

import com.mojang.blaze3d.audio.Channel;

public class ChannelAccess {
    public static class ChannelHandle {
        public final Channel channel = new Channel();
        boolean stopped;

        public void m_120154_(Consumer<Channel> task) {
            task.accept(channel);
        }

        public boolean m_120151_() {
            return stopped;
        }
    }
}
