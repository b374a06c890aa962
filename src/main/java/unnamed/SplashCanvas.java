package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashCanvas extends Canvas {
    public SplashCanvas(boolean fullScreen) {
        this.fullScreen = fullScreen;
        if (fullScreen) {
            setFullScreenMode(true);
            try {
                // Loaded only in full-screen mode, the only mode whose paint draws it.
                logo = Image.createImage("/Image/mobisoft.png");
            } catch (IOException ex) {
            }
        }
    }

    private boolean fullScreen;
    private Image logo;

    public final void paint(Graphics g) {
        if (fullScreen) {
            g.setColor(0xFFFFFF);
            g.fillRect(0, 0, getWidth(), getHeight());
            int cx = getWidth() / 2;
            int cy = getHeight() / 5;
            g.drawImage(logo, cx, cy, Graphics.HCENTER | Graphics.VCENTER);
            // Offsets below are measured from the logo's lower edge: on a 320-high screen with a
            // 40-high logo, cy becomes 64 + 20 = 84 and the title is drawn at 94.
            cy += logo.getHeight() / 2;
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
            g.setColor(0x5A5A5A);
            // The title is drawn twice, first in gray one pixel up and to the left, then in place
            // on top, which gives a shadow.
            g.drawString("Sổ tay đàm thoại", cx - 1, cy + 9, Graphics.HCENTER | Graphics.TOP);
            g.setColor(0xEA4D00);
            g.drawString("Sổ tay đàm thoại", cx, cy + 10, Graphics.HCENTER | Graphics.TOP);
            g.setColor(0xFF8B53);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            g.drawString("Beta Version", cx, cy + 30, Graphics.HCENTER | Graphics.TOP);

            g.setColor(0);
            g.drawString("----------", cx, cy + 45, Graphics.HCENTER | Graphics.TOP);

            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_MEDIUM));
            g.setColor(0x282828);
            g.drawString("(c)2007 @Acme.", cx, cy + 60, Graphics.HCENTER | Graphics.TOP);
            g.setColor(0x00AAAAAA);
            g.drawString("www.acme.example", cx, cy + 77, Graphics.HCENTER | Graphics.TOP);
        } else {
            g.setColor(0);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(0xFFFFFF);
            g.drawString("Phiên bản này",10,10,Graphics.LEFT|Graphics.TOP);
            g.drawString("chỉ dùng cho máy",12,30,Graphics.LEFT|Graphics.TOP);
            g.drawString("SonyEricsson !!!",14,50,Graphics.LEFT|Graphics.TOP);

        }//!if(fullScreen)
    }//!paint
}//!SplashCanvas
