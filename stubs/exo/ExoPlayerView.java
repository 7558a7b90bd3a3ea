// Stand-in for the ExoPlayer choice of the Player setting: ExoPlayer is not served here, and a
// renderer is not rebuilt. It takes the address to play and keeps it while playing (see README).
package exo;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

public class ExoPlayerView extends View {
    public Uri uri;
    public boolean playing;

    public ExoPlayerView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
    }

    public void start() {
        playing = uri != null;
    }

    public void stopPlayback() {
        playing = false;
    }
}
