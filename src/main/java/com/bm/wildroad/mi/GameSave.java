/*
 * Contract for objects that write themselves to an object stream and read themselves back.
 */
package com.bm.wildroad.mi;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public interface GameSave 
{
	public void writefile(ObjectOutputStream objout) throws Exception;
    
    public void loadfile(ObjectInputStream objout) throws Exception;

}
