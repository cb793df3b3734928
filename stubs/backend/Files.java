// Stand-in backend (not part of the app): the files the backend serves itself at
// GET files/{dir}/{name}: uploaded images and generated PNGs for the seed data (avatars, banners,
// icons, goods covers), so that no URL of the seed data points anywhere else.
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class Files {

    /** One stored file. */
    public static final class Stored {
        public final String dir;
        public final String name;
        public final String contentType;
        public final byte[] bytes;
        public final int width;
        public final int height;

        Stored(String dir, String name, String contentType, byte[] bytes, int width, int height) {
            this.dir = dir;
            this.name = name;
            this.contentType = contentType;
            this.bytes = bytes;
            this.width = width;
            this.height = height;
        }

        public String url() {
            return Backend.url("files/" + dir + "/" + name);
        }
    }

    private final Map<String, Stored> files = new ConcurrentHashMap<>();
    private int nextId;

    void reset() {
        files.clear();
        nextId = 1;
    }

    /**
     * Stores an uploaded image under dir with a new name; null when the bytes are no PNG, JPEG or
     * GIF image.
     */
    public Stored putImage(String dir, byte[] bytes) {
        ImageInfo info = ImageInfo.of(bytes);
        if (info == null) {
            return null;
        }
        String name = (nextId++) + "." + info.extension;
        Stored stored = new Stored(dir, name, info.contentType, bytes, info.width, info.height);
        files.put(dir + "/" + name, stored);
        return stored;
    }

    /** A generated PNG of w x h in the colour rgb (0xRRGGBB), stored as dir/name; answers its URL. */
    public String image(String dir, String name, int w, int h, int rgb) {
        Stored stored = new Stored(dir, name, "image/png", png(w, h, rgb), w, h);
        files.put(dir + "/" + name, stored);
        return stored.url();
    }

    public Stored get(String dir, String name) {
        return files.get(dir + "/" + name);
    }

    /** The file a URL of this backend names, or null. */
    public Stored byUrl(String url) {
        String prefix = Backend.url("files/");
        if (url == null || !url.startsWith(prefix)) {
            return null;
        }
        return files.get(url.substring(prefix.length()));
    }

    /** A PNG (8-bit RGB) of w x h, shaded from rgb at the top to a lighter tone at the bottom. */
    public static byte[] png(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(0); // filter: none
                int shade = h > 1 ? y * 80 / (h - 1) : 0;
                for (int x = 0; x < w; x++) {
                    raw.write(lighten((rgb >> 16) & 0xff, shade));
                    raw.write(lighten((rgb >> 8) & 0xff, shade));
                    raw.write(lighten(rgb & 0xff, shade));
                }
            }
            ByteArrayOutputStream deflated = new ByteArrayOutputStream();
            try (DeflaterOutputStream out = new DeflaterOutputStream(deflated)) {
                raw.writeTo(out);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteBuffer header = ByteBuffer.allocate(13);
            header.putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
            chunk(png, "IHDR", header.array());
            chunk(png, "IDAT", deflated.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int lighten(int channel, int amount) {
        return channel + (255 - channel) * amount / 255;
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** Format and size of an image, read from its header. */
    static final class ImageInfo {
        final String extension;
        final String contentType;
        final int width;
        final int height;

        private ImageInfo(String extension, String contentType, int width, int height) {
            this.extension = extension;
            this.contentType = contentType;
            this.width = width;
            this.height = height;
        }

        static ImageInfo of(byte[] b) {
            if (b == null) {
                return null;
            }
            if (b.length >= 24 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
                return new ImageInfo("png", "image/png", int32(b, 16), int32(b, 20));
            }
            if (b.length >= 10 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F' && b[3] == '8') {
                return new ImageInfo("gif", "image/gif", (b[6] & 0xff) | (b[7] & 0xff) << 8, (b[8] & 0xff) | (b[9] & 0xff) << 8);
            }
            if (b.length >= 4 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) {
                int i = 2;
                while (i + 9 < b.length && (b[i] & 0xff) == 0xff) {
                    int marker = b[i + 1] & 0xff;
                    int length = (b[i + 2] & 0xff) << 8 | (b[i + 3] & 0xff);
                    boolean sof = marker >= 0xc0 && marker <= 0xcf && marker != 0xc4 && marker != 0xc8 && marker != 0xcc;
                    if (sof) {
                        int height = (b[i + 5] & 0xff) << 8 | (b[i + 6] & 0xff);
                        int width = (b[i + 7] & 0xff) << 8 | (b[i + 8] & 0xff);
                        return new ImageInfo("jpg", "image/jpeg", width, height);
                    }
                    i += 2 + length;
                }
            }
            return null;
        }

        private static int int32(byte[] b, int at) {
            return (b[at] & 0xff) << 24 | (b[at + 1] & 0xff) << 16 | (b[at + 2] & 0xff) << 8 | (b[at + 3] & 0xff);
        }
    }
}
