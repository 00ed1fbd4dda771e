package linx.lib.util.quickAction;

/**
 * An entry of a quick-action popup, carrying the object it shows. The one-argument constructor
 * makes the "add" entry, whose action id is -1.
 */
public class MenuAtalhoItem {

    private int actionId;
    private Object item;
    // No entry is sticky: clicking any entry closes the popup.
    private boolean sticky;

    public MenuAtalhoItem(int actionId, Object item) {
        this.actionId = actionId;
        this.item = item;
    }

    public MenuAtalhoItem(Object item) {
        this(-1, item);
    }

    public int getActionId() {
        return actionId;
    }

    public Object getItem() {
        return item;
    }

    public boolean isSticky() {
        return sticky;
    }
}
