// Stand-in for lib.video.VideoCompressor (a video re-encoder that no registry serves): it does not
// re-encode. compressVideo hands the video on unchanged, copied into a new file in the given
// directory, whose path it returns; the width, height and bitrate asked for are not applied.
package lib.video;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class VideoCompressor {
    private static VideoCompressor instance;

    private final Context context;

    private VideoCompressor(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized VideoCompressor getInstance(Context context) {
        if (instance == null) {
            instance = new VideoCompressor(context);
        }
        return instance;
    }

    /**
     * Copies the video at source into a new .mp4 file in destinationDirectory and returns that
     * file's path. The requested size and bitrate are ignored (nothing is re-encoded).
     */
    public String compressVideo(Uri source, String destinationDirectory, int width, int height, int bitrate) throws IOException {
        File directory = new File(destinationDirectory);
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException("Cannot create " + destinationDirectory);
        }
        File output = new File(directory, "compressed_" + System.currentTimeMillis() + ".mp4");
        InputStream input = context.getContentResolver().openInputStream(source);
        if (input == null) {
            throw new IOException("Cannot read " + source);
        }
        try (InputStream in = input; OutputStream out = new FileOutputStream(output)) {
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        return output.getAbsolutePath();
    }
}
