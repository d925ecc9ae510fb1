package lantavan.core.utility;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * The Class RandomUtility.
 */
public class RandomUtility {

    /** The random. */
    private static SecureRandom random = new SecureRandom();

    /**
     * Generate random string.
     *
     * @param numBits
     *            the num bits
     * @return the string
     */
    public static String generateRandomString(int numBits) {
        // A random value in [0, 2^numBits) written in base 32; leading zeros are dropped, so the
        // length can vary, e.g. 130 bits give at most 26 characters.
        return new BigInteger(numBits, random).toString(32);
    }

}
