package app.game;

public class Filter
{
    /**
     * The collision category bits.
     */
    public int categoryBits;

    /**
     * The collision mask bits.
     */
    public int maskBits;

    /**
     * Body collision group index.
     */
    public int groupIndex;

    /**
     * Constructs a new filter with the default filter settings.
     */
    public Filter ()
    {
        // Defaults: category 1, collides with all 16 low categories, and no group override.
        this.categoryBits = 0x0001;
        this.maskBits = 0xffff;
        this.groupIndex = 0;
    }

    /**
     * Copies filter.
     */
    public void set (final Filter filter)
    {
        this.categoryBits = filter.categoryBits;
        this.maskBits = filter.maskBits;
        this.groupIndex = filter.groupIndex;
    }
}
