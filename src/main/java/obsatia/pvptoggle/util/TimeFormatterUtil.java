/*
 * Formats a second count as mm:ss, with an hh: part only from 3600 seconds up. For example, 3725
 * gives 1 hour, 2 minutes and 5 seconds, which prints as "01:02:05".
 */
package obsatia.pvptoggle.util;

//class to convert seconds into a formatted string of hh:mm:ss
public class TimeFormatterUtil {
    public static String formatTimer(int totalSecs) {
        long hours = totalSecs / 3600;
        long minutes = totalSecs % 3600 / 60;
        StringBuilder time = new StringBuilder();
        
        // Zero returns the bare "0" rather than "00:00".
        if (totalSecs == 0)
        {
            return String.valueOf(totalSecs);
        }
        
        if (hours > 0)
        {
            time.append(String.format("%02d:", hours));
        }

        return time.append(String.format("%02d:", minutes)).append(String.format("%02d", totalSecs % 60)).toString();
    }
}
