/*
 * Pairs a display string with the Date it came from, and derives neighbouring days and a full day
 * string from that Date. getNextDate and getPreviousDate return new instances labelled "dd/MM" and
 * leave this one unchanged. getFullDay formats as "yyyy-MM-dd".
 */
package hana.radiolibrary.team.model;

import com.platform.utility.Utility;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimeModel {
    private String dateString;
    private Date date;

    public DateTimeModel(String dateString, Date date) {
        this.dateString = dateString;
        this.date = date;
    }

    public String getDateString() {
        return dateString;
    }

    public Date getDate() {
        return date;
    }

    /**
     * Adding to Calendar.DATE rolls over months and years. So 31/12 moves to 01/01 of the next
     * year in the Date, while the label shows no year.
     */
    public DateTimeModel getNextDate(){
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM");
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DATE, 1);
        DateTimeModel model = new DateTimeModel(sdf.format(c.getTime()), c.getTime());
        return model;
    }
    public DateTimeModel getPreviousDate(){
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM");
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DATE, -1);
        DateTimeModel model = new DateTimeModel(sdf.format(c.getTime()), c.getTime());
        return model;
    }
    /**
     * Returns the empty string when formatting throws, for example with a null date. The exception
     * is logged and not rethrown.
     */
    public String getFullDay(){
        String day ="";
        try{
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            day = sdf.format(c.getTime());
        }catch (Exception ex){
            Utility.printStackTrace(ex);
        }
        return day;
    }
}
