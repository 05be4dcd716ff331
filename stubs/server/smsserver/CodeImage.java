// Part of the member-server stand-in: draws a picture code as a PNG with seven-segment digits.
package smsserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import javax.imageio.ImageIO;

final class CodeImage {
	/** Segments a-g lit for each digit, as bits 0-6. */
	private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

	static byte[] png(String digits) throws IOException {
		BufferedImage img = new BufferedImage(20 * digits.length() + 10, 40, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, img.getWidth(), img.getHeight());
		g.setColor(new Color(0x1A237E));
		for (int i = 0; i < digits.length(); i++) {
			int s = SEGMENTS[digits.charAt(i) - '0'];
			int x = 6 + 20 * i, y = 6;
			if ((s & 1) != 0) g.fillRect(x, y, 12, 3);
			if ((s & 2) != 0) g.fillRect(x + 10, y, 3, 14);
			if ((s & 4) != 0) g.fillRect(x + 10, y + 13, 3, 14);
			if ((s & 8) != 0) g.fillRect(x, y + 25, 12, 3);
			if ((s & 16) != 0) g.fillRect(x, y + 13, 3, 14);
			if ((s & 32) != 0) g.fillRect(x, y, 3, 14);
			if ((s & 64) != 0) g.fillRect(x, y + 12, 12, 3);
		}
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
