package events;

/**
 * The parts of a VEVENT that the screens show. start and end keep the raw DTSTART and DTEND
 * values, for example "20240131T093000Z".
 */
public final class CalendarEvent {
    public String title;
    public String location;
    public String start;
    public String end;
}
