/*
 * Drives a printer over a serial link through one static SerialPortTools connection that every
 * method shares. OpenPrinter creates that connection and must run before any other call. Most
 * setters patch the parameter byte of a mutable static command array and then send the whole
 * array. A value therefore stays in force for later calls, and an out-of-range argument resends
 * the last accepted value. Text goes out as GBK or a chosen code page, images go out as 24-row
 * bands of packed bits, and CheckPrinterStatus turns a one-byte reply into 0 or a negative code.
 */
package android.printer;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.printerstatment.PrinterStat;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class PrintTools {
    public static final byte CLR = 12;
    public static final byte CR = 13;
    public static final byte ESC = 27;
    public static final byte FS = 28;
    public static final byte GS = 29;
    public static final byte HT = 9;
    public static final byte LF = 10;
    private static final String TAG = "PrintTools";
    /**
     * Set only by OpenPrinter, and null before that or after a failed open. In that case the
     * methods without their own catch, namely InitPrinter, PrintBarCode and CheckPrinterStatus,
     * throw a NullPointerException.
     */
    public static SerialPortTools mSerialPortTools;
    public static final byte[] INIT_PRINT_CODE = new byte[]{(byte) 27, (byte) 64};
    public static final byte[] CHECK_STAT_CODE = new byte[]{(byte) 29, (byte) 114, (byte) 1};
    public static final byte[] ESC_FONT_COLOR_DEFAULT = new byte[]{(byte) 27, (byte) 114, (byte) 0};
    public static final byte[] FS_FONT_ALIGN = new byte[]{(byte) 28, (byte) 33, (byte) 1, (byte) 27, (byte) 33, (byte) 1};
    /**
     * The matching setter overwrites the last byte of this and the other non-final command arrays
     * in place (bytes 2 and 3 for GS_BAR_CODE). They hold settings between calls.
     */
    public static byte[] ESC_ALIGN_CODE = new byte[]{(byte) 27, (byte) 97, (byte) 0};
    public static final byte[] ESC_ALIGN_LEFT = new byte[]{(byte) 27, (byte) 97, (byte) 0};
    public static final byte[] ESC_ALIGN_CENTER = new byte[]{(byte) 27, (byte) 97, (byte) 1};
    public static byte[] ESC_PRINT_MODE = new byte[]{(byte) 27, (byte) 33, (byte) 0};
    public static byte[] ESC_CHAR_SPACE = new byte[]{(byte) 27, (byte) 32, (byte) 0};
    public static byte[] ESC_LINE_SPACE = new byte[]{(byte) 27, (byte) 51, (byte) 0};
    /**
     * Although final, its last byte is rewritten by SetFontBold, because final fixes only the
     * reference and not the array contents.
     */
    public static final byte[] ESC_CANCEL_BOLD = new byte[]{(byte) 27, (byte) 69, (byte) 0};
    public static final byte[] OUT_CN_CODE = new byte[]{(byte) 28, (byte) 46};
    public static final byte[] ENTER_CN_CODE = new byte[]{(byte) 28, (byte) 38};
    public static byte[] LANG_PAGE_CODE = new byte[]{(byte) 27, (byte) 116, CR};
    public static byte[] ESC_ENTER = new byte[]{(byte) 27, (byte) 100, (byte) 0};
    public static byte[] BAR_CODE_H = new byte[]{(byte) 29, (byte) 104, (byte) 50};
    public static byte[] BAR_CODE_LEFT = new byte[]{(byte) 29, (byte) 120, (byte) 0};
    public static byte[] BAR_CODE_HRI = new byte[]{(byte) 29, (byte) 72, (byte) 2};
    public static byte[] BAR_CODE_W = new byte[]{(byte) 29, (byte) 119, (byte) 2};
    public static byte[] GS_BAR_CODE = new byte[]{(byte) 29, (byte) 107, (byte) 67, CLR};
    public static final byte[] PRINTE_TEST = new byte[]{(byte) 29, (byte) 40, (byte) 65};
    public static final byte[] UNICODE_TEXT = new byte[]{(byte) 0, (byte) 80, (byte) 0, (byte) 114, (byte) 0, (byte) 105, (byte) 0, (byte) 110, (byte) 0, (byte) 116, (byte) 0, (byte) 32, (byte) 0, (byte) 32, (byte) 0, (byte) 32, (byte) 0, (byte) 77, (byte) 0, (byte) 101, (byte) 0, (byte) 115, (byte) 0, (byte) 115, (byte) 0, (byte) 97, (byte) 0, (byte) 103, (byte) 0, (byte) 101};
    public static final byte US = (byte) 31;
    public static final byte STX = (byte) 2;
    public static final byte DLE = (byte) 16;
    public static final byte CAN = (byte) 24;
    public static final byte EOT = (byte) 4;

    /**
     * Sends the status request, waits 20 ms, then reads at most one byte. It returns -3 when the
     * read reports 0 bytes (nothing arrived, or the read error was caught), -1 when bit 0x04 is
     * set, -2 when bit 0x80 is set, and 0 otherwise. Bit 0x04 is tested first, so a status of 0x84
     * gives -1. An interrupted sleep is printed and the read still happens.
     */
    public static int CheckPrinterStatus() {
        int printerStat = 0;
        byte[] bytes = new byte[1];
        mSerialPortTools.write(CHECK_STAT_CODE);
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        int size = 0;
        try {
            size = mSerialPortTools.read(bytes);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        byte status = bytes[0];
        if (PrinterStat.PRINTER_DEBUG) {
            Log.d("PrintTools", "status = " + status + "  size=" + size);
        }
        if (size == 0) {
            return -3;
        }
        if ((status & 4) != 0) {
            return -1;
        }
        if ((status & 128) != 0) {
            printerStat = -2;
        }
        return printerStat;
    }

    /**
     * Closes the port but leaves mSerialPortTools pointing at the closed instance. OpenPrinter
     * calls this before replacing the connection.
     */
    public static void ClosePrinter() {
        try {
            mSerialPortTools.closeSerialPort();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void EnterCnGbk() {
        try {
            mSerialPortTools.write(ENTER_CN_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void InitPrinter() {
        mSerialPortTools.write(INIT_PRINT_CODE);
    }

    /**
     * Closes any earlier connection first so only one port is held, then opens com at rate. It
     * returns false, with mSerialPortTools left null, when the constructor throws, for example for
     * a null path or a rate that is not positive.
     */
    public static boolean OpenPrinter(String com, int rate) {
        if (mSerialPortTools != null) {
            ClosePrinter();
        }
        try {
            mSerialPortTools = new SerialPortTools(com, rate);
        } catch (Exception e) {
            e.printStackTrace();
            mSerialPortTools = null;
        }
        if (mSerialPortTools == null) {
            return false;
        }
        return true;
    }

    public static void OutCnGbk() {
        try {
            mSerialPortTools.write(OUT_CN_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * type is copied into the third header byte, and only 67, 68, 69, 72 and 73 are accepted. Any
     * other type is logged when debugging and returns false without writing. The count byte is
     * datalen cast to byte, so only its low 8 bits are sent, while data is written whole.
     */
    public static boolean PrintBarCode(int type, int datalen, byte[] data) {
        // Reset to 67 on every call, so after a rejected type the shared header holds 67 rather
        // than an earlier type.
        GS_BAR_CODE[2] = (byte) 67;
        GS_BAR_CODE[3] = (byte) datalen;
        switch (type) {
            case 67:
                mSerialPortTools.write(GS_BAR_CODE);
                mSerialPortTools.write(data);
                break;
            case 68:
                GS_BAR_CODE[2] = (byte) 68;
                mSerialPortTools.write(GS_BAR_CODE);
                mSerialPortTools.write(data);
                break;
            case 69:
                GS_BAR_CODE[2] = (byte) 69;
                mSerialPortTools.write(GS_BAR_CODE);
                mSerialPortTools.write(data);
                break;
            case 72:
                GS_BAR_CODE[2] = (byte) 72;
                mSerialPortTools.write(GS_BAR_CODE);
                mSerialPortTools.write(data);
                break;
            case 73:
                GS_BAR_CODE[2] = (byte) 73;
                mSerialPortTools.write(GS_BAR_CODE);
                mSerialPortTools.write(data);
                break;
            default:
                if (PrinterStat.PRINTER_DEBUG) {
                    Log.d(TAG, "条码类型：" + type + "格式错误");
                }
                return false;
        }
        return true;
    }

    public static void PrintCodePage(String text, byte CodePage) {
        try {
            byte[] printbuff;
            String charset = "GBK";
            // CodePage 8 selects Cp860 and 13 selects Cp866; any other value keeps GBK. If the
            // charset is unsupported, the stack trace is printed and nothing is sent.
            switch (CodePage) {
                case 8:
                    charset = "Cp860";
                    break;
                case CR /*13*/:
                    charset = "Cp866";
                    break;
            }
            printbuff = text.getBytes(charset);
            Printer(printbuff, printbuff.length);
            if (PrinterStat.PRINTER_DEBUG) {
                for (byte b : printbuff) {
                    Log.d(TAG, "Cp860 length = " + printbuff.length + "Cp860 code =" + Integer.toHexString(b));
                }
            }
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * A line value from 0 to 255 becomes the count byte. Out of range, the command goes out with
     * the previously stored count, which starts at 0.
     */
    public static void PrintFeed(int line) {
        if (line >= 0 && line <= 255) {
            ESC_ENTER[2] = (byte) line;
        }
        try {
            mSerialPortTools.write(ESC_ENTER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints the bitmap in bands 24 rows high, each sent as a 5-byte header plus width*3 data
     * bytes. It returns 0, or -1 for a null bitmap without writing anything.
     */
    public static int PrintImage(Bitmap bitmap) {
        byte[] bPrintPixel;
        if (bitmap != null) {
            ByteBuffer buf = ByteBuffer.allocate((bitmap.getWidth() * bitmap.getHeight()) * 4);
            bitmap.copyPixelsToBuffer(buf);
            // w holds the bitmap height (rows) and h its width (columns); p keeps the unpadded
            // height for the padding test below.
            int w = bitmap.getHeight();
            int h = bitmap.getWidth();
            boolean bFlag = false;
            int offset = 0;
            int p = w;
            // Rounds the height up to a multiple of 24 so every band is full. For example, height
            // 50 gives offset 2 and w 72: three bands, with rows 50 to 71 printed blank.
            if (w % 24 != 0) {
                bFlag = true;
                offset = w % 24;
                w += 24 - offset;
            }
            if (PrinterStat.PRINTER_DEBUG) {
                Log.d(TAG, "PrintImage height = " + w);
            }
            bPrintPixel = new byte[5];
            bPrintPixel[0] = (byte) 27;
            bPrintPixel[1] = (byte) 42;
            bPrintPixel[2] = (byte) 33;
            // The width goes out as a 16-bit count, low byte first. For example, width 384 gives
            // 128 then 1. For widths up to 255 both branches produce the same two bytes.
            if (h > 255) {
                bPrintPixel[3] = (byte) (h & 255);
                bPrintPixel[4] = (byte) (h >> 8);
            } else {
                bPrintPixel[3] = (byte) h;
                bPrintPixel[4] = (byte) 0;
            }
            // Three bytes per column, one bit for each of the band's 24 rows.
            int offSet = h * 3;
            for (int j = 0; j < w; j += 24) {
                Printer(bPrintPixel, bPrintPixel.length);
                byte[] bPrintBuf = new byte[offSet];
                // each column packs 24 vertical pixels into 3 bytes, one bit per pixel
                for (int i = 0; i < offSet; i++) {
                    for (int k = 0; k < 24; k++) {
                        int R = 1;
                        int G = 1;
                        int B = 1;
                        // Padding rows past the real height keep R, G and B at 1, so they count as
                        // white.
                        if (!bFlag || (j + k) < p) {
                            int pixel = bitmap.getPixel(i / 3, j + k);
                            R = Color.red(pixel);
                            G = Color.green(pixel);
                            B = Color.blue(pixel);
                        }
                        // i moves on at k 8 and 16 inside this loop and once more in the outer
                        // loop, so column c fills bytes 3c, 3c+1 and 3c+2. The pixel is fetched
                        // before the bump, and i/3 stays c throughout.
                        if (k == 8 || k == 16) {
                            i++;
                        }
                        // Each bit is shifted in from the right, so the band's top row lands in
                        // the high bit of the first byte. A pixel prints as 1 when any of R, G or
                        // B is exactly 0, and every other colour gives 0.
                        if (R != 0 && G != 0 && B != 0) {
                            bPrintBuf[i] = (byte) (bPrintBuf[i] * 2);
                        } else {
                            bPrintBuf[i] = (byte) (bPrintBuf[i] * 2 + 1);
                        }
                    }
                }
                Printer(bPrintBuf, bPrintBuf.length);
                // Pauses 50 ms after each band's data, then sends a three-byte command before the
                // next band's header.
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                byte[] bFeed = new byte[]{(byte) 27, (byte) 74, (byte) 0};
                Printer(bFeed, bFeed.length);
            }
            return 0;
        }
        return -1;
    }

    /**
     * Writes the single byte 10 directly.
     */
    public static void PrintLF() {
        try {
            mSerialPortTools.write(10);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void PrintMode(int offset, int mode) {
        if (mode >= 0 && mode <= 255) {
            // The bit at offset is cleared before the mode bits are shifted into place and ORed
            // into the shared byte, so mode 0 turns a mode off again; bits at other offsets stay.
            // For example, offset 3 with mode 1 sets 0x08. Bits shifted past bit 7 are lost in the
            // byte cast.
            ESC_PRINT_MODE[2] = (byte) (((byte) (mode << offset)) | (ESC_PRINT_MODE[2] & ~(1 << offset)));
        }
        try {
            mSerialPortTools.write(ESC_PRINT_MODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Encodes with GBK and sends the bytes as they are. A null text throws a NullPointerException,
     * which this catch does not handle.
     */
    public static void PrintString(String text) {
        try {
            byte[] printbuff = text.getBytes("GBK");
            Printer(printbuff, printbuff.length);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every text and image path in this class ends here. The whole buff is written, and a write
     * error is printed rather than thrown.
     */
    public static void Printer(byte[] buff, int count) {
        try {
            mSerialPortTools.write(buff);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts 0 to 2 or 48 to 50. Any other value resends the previously stored byte.
     */
    public static void SetAligned(int sel) {
        if (sel <= 2 && sel >= 0) {
            ESC_ALIGN_CODE[2] = (byte) sel;
        } else if (sel <= 50 && sel >= 48) {
            ESC_ALIGN_CODE[2] = (byte) sel;
        }
        try {
            mSerialPortTools.write(ESC_ALIGN_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Heights from 10 to 240 are stored; others resend the last stored value, initially 50.
     */
    public static void SetBarCodeH(int height) {
        if (height >= 10 && height <= 240) {
            BAR_CODE_H[2] = (byte) height;
        }
        try {
            mSerialPortTools.write(BAR_CODE_H);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts 0 to 3 or 48 to 51; otherwise the previous byte, initially 2, is resent.
     */
    public static void SetBarCodeHri(int position) {
        if (position >= 0 && position <= 3) {
            BAR_CODE_HRI[2] = (byte) position;
        } else if (position >= 48 && position <= 51) {
            BAR_CODE_HRI[2] = (byte) position;
        }
        try {
            mSerialPortTools.write(BAR_CODE_HRI);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Values from 0 to 255 replace the stored byte, which starts at 0.
     */
    public static void SetBarCodeLeft(int left) {
        if (left >= 0 && left <= 255) {
            BAR_CODE_LEFT[2] = (byte) left;
        }
        try {
            mSerialPortTools.write(BAR_CODE_LEFT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only 2, 3 or 4 are stored; anything else resends the last value.
     */
    public static void SetBarCodeW(int width) {
        if (width >= 2 && width <= 4) {
            BAR_CODE_W[2] = (byte) width;
        }
        try {
            mSerialPortTools.write(BAR_CODE_W);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts 0 to 128 dots; larger or negative values resend the stored spacing.
     */
    public static void SetCharSpacing(int dot) {
        if (dot >= 0 && dot <= 128) {
            ESC_CHAR_SPACE[2] = (byte) dot;
        }
        try {
            mSerialPortTools.write(ESC_CHAR_SPACE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any flags value from 0 to 255 becomes the third byte of ESC_CANCEL_BOLD, so a nonzero value
     * is sent through that same array.
     */
    public static void SetFontBold(int flags) {
        if (flags >= 0 && flags <= 255) {
            ESC_CANCEL_BOLD[2] = (byte) flags;
        }
        try {
            mSerialPortTools.write(ESC_CANCEL_BOLD);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The byte is stored with no range check and stays in LANG_PAGE_CODE for later calls.
     */
    public static void SetLangPage(byte langPage) {
        try {
            LANG_PAGE_CODE[2] = langPage;
            mSerialPortTools.write(LANG_PAGE_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Values from 0 to 255 become the spacing byte; others resend the stored one.
     */
    public static void SetLineSpacing(int dot) {
        if (dot >= 0 && dot <= 255) {
            ESC_LINE_SPACE[2] = (byte) dot;
        }
        try {
            mSerialPortTools.write(ESC_LINE_SPACE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
