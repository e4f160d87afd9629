package cyrarex.android.imagecaching;

import java.util.HashMap;
import java.util.Map;

public enum CacheType {

	/**
	 * cache locally for next time usage, will be cleared by system when free storage is low, not care about initial size if unknown  
	 */
	CACHE((short)0)
	/**
	 * temporary, will be cleared by system when free storage is low, allocated initial size will be provided
	 */
	, TEMP((short)1)
	/**
	 * static images to be shown repeatedly, must be provided initial size
	 */
	, STATIC((short)2);
	/**
	 * Must stay without an initializer. Enum static initializers run after the constants are
	 * built, so an initializer would replace the map the constants just filled.
	 */
	private static Map<Short, CacheType> enumMap;  
	
	short value;  
	private static void ensureMapCreated(){
		// Created lazily because the first constant's constructor runs before any static
		// initializer.
		if(null == enumMap)
			enumMap = new HashMap<Short, CacheType>(3);  
	}
    private static void registerEnum(Short value, CacheType type){  
    	ensureMapCreated();
        enumMap.put(value, type);  
    }  
    public static CacheType convert(short value){  
        // Returns null for a value no constant registered.
        return enumMap.get(value);  
    }  
    
    CacheType(short value){
    	this.value = value;  
        registerEnum(value, this);  
    }
    
    public short getValue(){
    	return this.value;
    }
}
