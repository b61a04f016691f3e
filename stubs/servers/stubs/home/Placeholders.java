// Plain placeholder pictures for the home-system stand-ins (device icons, channel logos, web images):
// a small tile whose colour is derived from the picture's name, encoded as JPEG, PNG or GIF.
package stubs.home;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

final class Placeholders {
    private static final int SIZE = 64;

    private Placeholders() {
    }

    /** format: "jpg", "png" or "gif". */
    static byte[] image(String name, String format) throws IOException {
        return image(name, format, SIZE, SIZE);
    }

    /** A width x height tile (device icons are wide list banners). */
    static byte[] image(String name, String format, int width, int height) throws IOException {
        float hue = (name.hashCode() & 0x7fffffff) % 360 / 360f;
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor(hue, 0.35f, 0.95f));
        g.fillRect(0, 0, width, height);
        g.setColor(Color.getHSBColor(hue, 0.6f, 0.6f));
        g.fillRect(width / 4, height / 4, width / 2, height / 2);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!ImageIO.write(img, format.equals("jpg") ? "jpeg" : format, out))
            throw new IOException("no image writer for " + format);
        return out.toByteArray();
    }
}
