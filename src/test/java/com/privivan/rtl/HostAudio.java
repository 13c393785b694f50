package com.privivan.rtl;

import android.media.AudioTrack;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

/**
 * The device's audio (the host's part): decoders for MP3 and AAC that give silence of each frame's
 * length, and an audio output that plays what it is given at the sample rate, on the device's clock
 * (the main looper's clock under Robolectric). Named in robolectric.properties as a shadow.
 */
@Implements(AudioTrack.class)
public class HostAudio extends ShadowAudioTrack
{
    @RealObject AudioTrack track;
    /**
     * -1 means not playing; playedFrames holds the frames counted up to the last pause.
     */
    private long playingSince = -1;
    private long playedFrames = 0;

    /** Registers the decoders; Robolectric clears them before each test. */
    public static void installDecoders()
    {
        for (String mime : new String[] {"audio/mpeg", "audio/mp4a-latm"}) {
            MediaFormat format = new MediaFormat();
            format.setString(MediaFormat.KEY_MIME, mime);
            MediaCodecInfo.CodecCapabilities capabilities = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                    .setMediaFormat(format).setIsEncoder(false).build();
            ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("host." + mime)
                    .setCapabilities(capabilities).build());
            ShadowMediaCodec.addDecoder("host." + mime, new ShadowMediaCodec.CodecConfig(64 * 1024, 64 * 1024,
                    new ShadowMediaCodec.CodecConfig.Codec() {
                        int channels = 1;

                        @Override
                        public void onConfigured(MediaFormat format, android.view.Surface surface,
                                android.media.MediaCrypto crypto, int flags)
                        {
                            // Silence is written as 16-bit samples for each channel, so the
                            // channel count comes from the configured format.
                            channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                        }

                        @Override
                        public void process(java.nio.ByteBuffer in, java.nio.ByteBuffer out)
                        {
                            if (!in.hasRemaining()) {
                                return;
                            }
                            // MPEG-1 layer III frames hold 1152 samples, MPEG-2 ones 576; AAC frames 1024.
                            int samples = mime.equals("audio/mpeg")
                                    ? ((in.get(in.position() + 1) & 0x18) == 0x18 ? 1152 : 576) : 1024;
                            // The whole input buffer is consumed as one frame.
                            in.position(in.limit());
                            // For example, an MPEG-1 frame in stereo gives 1152 × 2 × 2 = 4608
                            // bytes of silence.
                            out.put(new byte[samples * channels * 2]);
                        }
                    }));
        }
    }

    @Implementation
    @Override
    protected void play()
    {
        super.play();
        playingSince = SystemClock.uptimeMillis();
    }

    @Implementation
    protected void native_pause()
    {
        // Freezes the count at the pause, so no time passes while paused.
        playedFrames = played();
        playingSince = -1;
    }

    @Implementation
    protected void native_stop()
    {
        // For the clock, a stop counts as a pause.
        native_pause();
    }

    @Implementation
    @Override
    protected void flush()
    {
        super.flush();
        // After a flush, the count restarts at zero, and counting resumes from now if the track is
        // playing.
        playedFrames = 0;
        if (playingSince >= 0) {
            playingSince = SystemClock.uptimeMillis();
        }
    }

    /** What has been played of what was written: the frames that the clock allows. */
    @Implementation
    @Override
    protected int getPlaybackHeadPosition()
    {
        // The head never runs ahead of what was written or of what the clock allows.
        return (int) Math.min(super.getPlaybackHeadPosition(), played());
    }

    private long played()
    {
        if (playingSince < 0) {
            return playedFrames;
        }
        // For example, 500 ms at 44100 Hz adds 22050 frames.
        return playedFrames + (SystemClock.uptimeMillis() - playingSince) * track.getSampleRate() / 1000;
    }
}
