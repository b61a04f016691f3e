// Plain placeholder pictures for the home-system stand-ins (device icons, channel logos, web images):
// a tile whose dark colour is derived from the picture's name, with that name on it in white, encoded as
// JPEG, PNG or GIF.
package stubs.home;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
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
        g.setColor(Color.getHSBColor(hue, 0.6f, 0.4f)); // dark, so that white text on it reads
        g.fillRect(0, 0, width, height);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        int size = height / 5;
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, size));
        FontMetrics m = g.getFontMetrics();
        if (m.stringWidth(name) > width * 9 / 10) {
            g.setFont(g.getFont().deriveFont(size * width * 0.9f / m.stringWidth(name)));
            m = g.getFontMetrics();
        }
        g.drawString(name, (width - m.stringWidth(name)) / 2, (height + m.getAscent() - m.getDescent()) / 2);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!ImageIO.write(img, format.equals("jpg") ? "jpeg" : format, out))
            throw new IOException("no image writer for " + format);
        return out.toByteArray();
    }
}
