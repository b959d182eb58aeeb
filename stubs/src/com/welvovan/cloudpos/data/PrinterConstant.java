// Stand-in for the welvovan cloud POS SDK's printer constants: the two defaults PrintItemObj reads.
package com.welvovan.cloudpos.data;

public class PrinterConstant {

    public static class FontScale {
        /** Normal width and height. */
        public static final int FONTSCALE_W_H = 0;
    }

    public static class FontType {
        /** Normal font. */
        public static final int FONTTYPE_N = 0;
    }
}
