package com.alvaza.administrator.alvaza_v2.alvaza.administrator.pharmeasy;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A set of general utility methods that you can use anywhere i.e. from any anonymous class or activity
 * or fragment.
 */
public class recordxpert_Utils
{
    /**
     * Copies is to os in 1024-byte chunks until read returns -1. Neither stream is closed; a read
     * or write error is thrown to the caller.
     */
    public static void CopyStream(InputStream is, OutputStream os) throws IOException
    {
        final int buffer_size=1024;
        byte[] bytes=new byte[buffer_size];
        for(;;)
        {
          int count=is.read(bytes, 0, buffer_size);
          if(count==-1)
              break;
          os.write(bytes, 0, count);
        }
    }
}
