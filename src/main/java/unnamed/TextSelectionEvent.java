/*
 * Builds the payload for a topChange event: text, eventCount and the view tag as target at the top
 * level, with start and end nested in a selection map. Fields are set once in the constructor and
 * read only when getEventData runs.
 */
package unnamed;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

/**
 * Change event carrying the current text and selection.
 */
public final class TextSelectionEvent extends ViewEventBase {

    public final String text;
    public final int eventCount;
    public final int start;
    public final int end;

    /**
     * selectionStart and selectionEnd are stored as given, with no check that start is at most
     * end.
     */
    public TextSelectionEvent(int viewId, int surfaceId, int eventCount, int selectionStart, int selectionEnd, String text) {
        super(viewId, surfaceId);
        this.text = text;
        this.eventCount = eventCount;
        this.start = selectionStart;
        this.end = selectionEnd;
    }

    @Override
    public final String getEventName() {
        return "topChange";
    }

    @Override
    public final WritableMap getEventData() {
        WritableMap eventData = Arguments.createMap();
        eventData.putString("text", text);
        eventData.putInt("eventCount", eventCount);
        // target comes from the base event's getViewTag(), not from a field of this class.
        eventData.putInt("target", getViewTag());

        WritableMap selection = Arguments.createMap();
        selection.putInt("start", start);
        selection.putInt("end", end);

        eventData.putMap("selection", selection);

        return eventData;
    }
}
