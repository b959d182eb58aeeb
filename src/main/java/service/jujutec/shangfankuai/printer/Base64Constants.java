package service.jujutec.shangfankuai.printer;

/**
 * Contains string constants used in Base64 encoding and decoding.
 */
class Base64Constants {

    /**
     * Base64 alphabet
     */
    static String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    /*
     * Padding character
     */
    static char padChar = '=';

}
