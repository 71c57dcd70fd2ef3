package gov.zenleza.cdx.commons.util;

/**
 * A Utility class for sensitive data storage.
 * 
 *
 */
public class EncoderDecoder {
    
    public static void main(String[] args) {
        System.out.println("sampleuser@mail.example:" + encode("sampleuser@mail.example"));
        System.out.println("demouser:" + encode("demouser"));
        System.out.println("password:" + encode("password"));
        System.out.println("SECRET_PLACEHOLDER:" + encode("SECRET_PLACEHOLDER"));
    }
    /**
     * Reverses the value and turns each pair of hex digits back into a byte.
     * 
     * @param value
     * @return string decoded
     */
    public static String decode(String value) {
        if (value == null)
            return value;
        StringBuffer sb = new StringBuffer(value);
        // This undoes the reversal done by encode, so each pair of hex digits is back in byte
        // order. For example, "2616" becomes "6162".
        sb = sb.reverse();
        value = sb.toString();
        sb.setLength(0);
        // The loop steps two characters at a time, so the value must have an even length or
        // substring throws.
        for(int i= 0; i < value.length(); i++, i++){
            String ch = value.substring(i, i + 2);
            // Parsing radix 16 into a signed byte accepts only pairs from 00 to 7f; higher pairs
            // throw NumberFormatException.
            byte b = Byte.parseByte(ch, 16);
            ch = new String(new byte[] {b});
            sb.append(ch);
        }
        return sb.toString();
    }
    /**
     * Writes each byte of the value as hex and reverses the result.
     * 
     * @param value
     * @return string encoded
     */
    public static String encode(String value) {
        if (value == null)
            return value;
        byte[] data = value.getBytes();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < data.length; i++) {
            Byte b = new Byte(data[i]);
            int bi = b.intValue();
            sb.append(Integer.toHexString(bi));
        }
        // The whole hex string is reversed, not each byte on its own, so "ab" (61 62) is returned
        // as "2616".
        sb = sb.reverse();
        return sb.toString();
    }
    
 }
