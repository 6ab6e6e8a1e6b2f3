/*
 * Holds one log string with the time the object was made, and toString prints id, data and that
 * time on one line.
 */
package app.logging4;

import java.util.Date;

public class LogModel
{
    public final long id;
    public final String sendData;
    public final String saveDate;

    public LogModel(String data)
    {
        final String dateString = new Date().toString();
        // This constructor always sets the id to -1.
        this.id = -1L;
        this.sendData = data;
        this.saveDate = dateString;
    }

    @Override
    public String toString()
    {
        final StringBuilder builder = new StringBuilder();

        builder.append("[NogModel] ")
            .append("id").append(" : ").append(id)
            .append(" , ")
            .append("sendData : ").append(sendData)
            .append(" , ")
            .append("saveDate : ").append(saveDate);

        return builder.toString();
    }
}
