// Stand-in for ExoPlayer's Player interface (not served here): only the listener the app implements.
package c.g.b.a;

public interface y {
    interface b_2 {
        void a(h error);
        void a(boolean playWhenReady, int playbackState);
        void a(int reason);
        void onRepeatModeChanged(int repeatMode);
        void b(boolean shuffleModeEnabled);
        void a(boolean isLoading);
        void a(e0 timeline, Object manifest, int reason);
        void a(c.g.b.a.o0.w trackGroups, c.g.b.a.q0.f trackSelections);
        void a(w playbackParameters);
        void l();
    }
}
