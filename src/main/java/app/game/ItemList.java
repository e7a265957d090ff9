/*
 * A string list whose backing items are supplied as an ItemSet.
 */
package app.game;

import java.util.List;

public interface ItemList extends List<String> {
    
    public void setItems(ItemSet items);
    
    public List<?> getItems();
    
}
