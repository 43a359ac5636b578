/*
 * Holds a row's title, date, note and number as strings set through setters; the fields are
 * package-private and have no getters here.
 */
package app.adapters;

public class CheckResultHolder {

    String title;
    String date;
    String note;
    String number;

    public void setNote(String note) {
        this.note = note;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
