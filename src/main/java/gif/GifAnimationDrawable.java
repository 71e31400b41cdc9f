package gif;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Frame animation of a GIF from assets: the GIF is sampled every FRAME_MS into bitmap frames.
 */
public class GifAnimationDrawable extends android.graphics.drawable.AnimationDrawable {
    private static final int FRAME_MS = 100;

    /**
     * Returns false, adding no frame, when the asset is missing or is no GIF.
     */
    public boolean loadFromAssets(Context context, AssetManager assets, String path) {
        Movie movie;
        try (InputStream in = assets.open(path)) {
            movie = Movie.decodeStream(in);
        } catch (IOException e) {
            return false;
        }
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            return false;
        }
        int duration = Math.max(movie.duration(), 1);
        for (int time = 0; time < duration; time += FRAME_MS) {
            Bitmap frame = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.ARGB_8888);
            movie.setTime(time);
            movie.draw(new Canvas(frame), 0, 0);
            addFrame(new BitmapDrawable(context.getResources(), frame), Math.min(FRAME_MS, duration - time));
        }
        setOneShot(false);
        return true;
    }
}
