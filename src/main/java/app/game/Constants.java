package app.game;

/**
 * The Interface Constants.
 * 
 */
public interface Constants {
    
    /**
     * The Enum BoxKind.
     * ID_BOUNDARY.
     * ID_MAIN_BOX.
     * ID_WHITE_BOX.
     * ID_FLYING_BOX.
     * ID_MOVING_OBJ.
     * ID_DANGER_BOX.
     * ID_CEMENT_BOX.
     * 
     */
    public enum BoxKind {
        
        /**  ID_BOUNDARY. */
        ID_BOUNDARY,
        
        /**  ID_MAIN_BOX. */
        ID_MAIN_BOX,
        
        /**  ID_WHITE_BOX. */
        ID_WHITE_BOX,
        
        /**  ID_FLYING_BOX. */
        ID_FLYING_BOX,
        
        /**  ID_MOVING_OBJ. */
        ID_MOVING_OBJ,
        
        /**  ID_DANGER_BOX. */
        ID_DANGER_BOX,
        
        /**  ID_CEMENT_BOX. */
        ID_CEMENT_BOX    
    }
    
    /**
     * The Enum Medal.
     * Gold.
     * Silver.
     * Bronze.
     * Nothing.
     */
    public enum Medal {
         
         /** Gold. */
         Gold, 
    
         /** Silver. */
         Silver, 
    
         /** Bronze. */
         Bronze, 
    
         /** Nothing. */
         Nothing
    
    }
    
    /**
     * The Enum SoundEffect.
     * SOUND_MEDAL_CHANGE.
     * SOUND_TIMER.
     * SOUND_DRAW_LINE.
     * SOUND_LEVEL_CLEAR.
     * SOUND_GAME_OVER.
     * SOUND_BG.
     * 
     */
    public enum SoundEffect {  
         
        /**  SOUND_MEDAL_CHANGE. */
        SOUND_MEDAL_CHANGE, 
    
        /**  SOUND_TIMER. */
        SOUND_TIMER, 
    
        /**  SOUND_DRAW_LINE. */
        SOUND_DRAW_LINE, 
    
        /**  SOUND_LEVEL_CLEAR. */
        SOUND_LEVEL_CLEAR, 
    
        /**  SOUND_GAME_OVER. */
        SOUND_GAME_OVER, 
    
        /**  SOUND_BG. */
        SOUND_BG
    
    }  
    
   
    
}
