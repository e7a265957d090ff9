package app.game;

import app.game.BillingConstants.ManagedType;
import app.game.BillingConstants.PurchaseState;

import java.io.Serializable;

/**
 * The Class ProductItem.
 *
 */
public class ProductItem implements Serializable {
    
    private PurchaseState state;
    
    private ManagedType skuType;
    
    private String  sku;
    
    private String price;

    private String title;
    
    private String description;
/**
 * Instantiates a new SKU.
 *
 * @param argState the state
 * @param argSkuType the sku type
 * @param argSku the sku
 * @param argPrice the price
 * @param argTitle the title
 * @param argDescription the description
 */
public ProductItem(PurchaseState argState, ManagedType argSkuType, String argSku, 
            String argPrice, String argTitle, String argDescription) {
        super();
        state = argState;
        skuType = argSkuType;
        sku = argSku;
        price = argPrice;
        title = argTitle;
        description = argDescription;
    }
    
    
/**
 * A managed item stops being available once it is pending or purchased. Any other state, including
 * null, leaves it available. Items of other types are always available.
 */
public boolean isAvailable() {
        if(skuType == ManagedType.MANAGED) {
            return !(state == PurchaseState.PENDING || state == PurchaseState.PURCHASED);
        } else {
            return true;
        }
    }

    public ManagedType getSkuType() {
        return skuType;
    }

    public String getSku() {
        return sku;
    }
    
    /**
     * State is the only field that can change after construction. For a managed item, this setter
     * alone decides whether it is available.
     */
    public void setState(PurchaseState argState) {
        state = argState;
    }

    @Override
    public String toString() {
        return "SkuDetails [state=" + state + ", skuType=" + skuType + ", sku=" + sku + ", price="
                + price + ", title=" + title + ", description=" + description + "]";
    }

  

   
}
