package br.linx.dmscore.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class EmailUtils {

    private static final Pattern VALID_EMAIL_ADDRESS_REGEX =
            Pattern.compile("^[A-Z0-9_.%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE);
    public static final String DEFAULT_SEPARATOR = ";";


    /**
     * Returns true if the string is in the valid format for emails or if it is blank
     */
    public static boolean isValid(String email) {
        if (StringUtils.isBlank(email))
            return true;
        Matcher matcher = VALID_EMAIL_ADDRESS_REGEX.matcher(email.trim());
        // The pattern is anchored at both ends, so find needs a full match of the trimmed text.
        // The top-level domain must be 2 to 6 letters.
        return matcher.find();
    }

    /**
     * Returns true if the list (and all the emails in it) are in valid email format.
     * Emails are split by the default separator ";"
     */
    public static boolean isValidList(String emails) {
        return isValidList(emails, DEFAULT_SEPARATOR);
    }


    /**
     * Returns true if the list (and all the emails in it) are in valid email format
     */
    public static boolean isValidList(String emails, String separator) {
        if (StringUtils.isBlank(emails))
            return true;
        if (StringUtils.isBlank(separator))
            return isValid(emails);
        String[] listaEmails = emails.split(separator);
        for(String email : listaEmails){
            if(!isValid(email))
                return false;
        }
        return true;
    }
}
