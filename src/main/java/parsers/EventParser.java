package parsers;

import events.CalendarEvent;

/**
 * Reads a VEVENT text such as "BEGIN:VEVENT\nSUMMARY:Party\nDTSTART:20240131T093000\nEND:VEVENT".
 */
public final class EventParser {

    /**
     * Never returns null: a property that is missing leaves its field null.
     */
    public static CalendarEvent parse(String text) {
        CalendarEvent event = new CalendarEvent();
        for (String line : text.split("\\r?\\n")) {
            int colon = line.indexOf(':');
            if (colon < 0)
                continue;
            // The name ends at the first ';', before any parameter such as ";TZID=Europe/Paris".
            String name = line.substring(0, colon);
            int semicolon = name.indexOf(';');
            if (semicolon >= 0)
                name = name.substring(0, semicolon);
            String value = line.substring(colon + 1).trim();
            switch (name.trim().toUpperCase()) {
                case "SUMMARY":
                    event.title = value;
                    break;
                case "LOCATION":
                    event.location = value;
                    break;
                case "DTSTART":
                    event.start = value;
                    break;
                case "DTEND":
                    event.end = value;
                    break;
            }
        }
        return event;
    }
}
