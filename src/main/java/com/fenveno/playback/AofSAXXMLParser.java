package com.fenveno.playback;

import android.util.Log;

import com.fenveno.playbackview.AofMediaFiles;

import java.io.InputStream;
import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Builds SAX readers with external entities blocked and returns the parsed media file list, or
 * null on any error.
 */
public class AofSAXXMLParser {

    // Resolves every external entity to empty content so nothing outside the document is loaded.
    private static final EntityResolver NO_EXTERNAL_ENTITIES = new EntityResolver() {
        @Override
        public InputSource resolveEntity(String publicId, String systemId) {
            // Empty content is returned for every external entity so none is fetched or read.
            return new InputSource(new StringReader(""));
        }
    };

    /*-----------------------------------------------------------------------
    | Function Prefixes:                                                    |
    |   parse - indicates that this method will parse XML text              |
    |-----------------------------------------------------------------------*/
    /**
     * This function uses a SAX parser to parse an XML document into a list of media files.
     * 
     * @param is    The input stream to parsed.
     */
  public static List<AofMediaFiles> parse(InputStream is)
    {
        // The object that will be returned.
    	List<AofMediaFiles> files = null;
    	
        try 
        {
            // Create a SAX Parser.
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser saxParser = factory.newSAXParser();
            XMLReader xmlReader = saxParser.getXMLReader();
            // Set on the reader before parse so the rule covers the whole document.
            xmlReader.setEntityResolver(NO_EXTERNAL_ENTITIES);

            // Create a new handler.
            AofSAXXMLHandler saxHandler = new AofSAXXMLHandler();
            xmlReader.setContentHandler(saxHandler);

            // Run parser.
            xmlReader.parse(new InputSource(is));

            files = saxHandler.getFiles();
        }
        catch (Exception ex) {
            // Any parse error yields null rather than a partial list.
            Log.d("XML", "SAXXMLParser: parse() failed" + ex);
            ex.printStackTrace();
        }
        
        return files;
    } // END List<AofMediaFiles> parse(InputStream is)
    
  public static List<AofMediaFiles> parse(InputStream is,byte type)
  {
	  	List<AofMediaFiles> files = null;
      try 
      {
          // Create a SAX Parser.
          SAXParserFactory factory = SAXParserFactory.newInstance();
          SAXParser saxParser = factory.newSAXParser();
          XMLReader xmlReader = saxParser.getXMLReader();
          xmlReader.setEntityResolver(NO_EXTERNAL_ENTITIES);
          // Type 1 selects the picture/video layout; any other value uses the file element layout.
          if(type == 1){
              AofSAXXMLHandler_DV122 saxHandler = new AofSAXXMLHandler_DV122();
              xmlReader.setContentHandler(saxHandler);
              xmlReader.parse(new InputSource(is));
              files = saxHandler.getFiles();
          }else{
	          AofSAXXMLHandler saxHandler = new AofSAXXMLHandler();
	          xmlReader.setContentHandler(saxHandler);
	          xmlReader.parse(new InputSource(is));
	          files = saxHandler.getFiles(); 
          }	 
      }
      catch (Exception ex) {
          // On failure null is returned, so callers must check the result before use.
          Log.d("XML", "SAXXMLParser: parse() failed" + ex);
          ex.printStackTrace();
      }
      
      return files;
  } // END List<AofMediaFiles> parse(InputStream is, byte type)


} // END class AofSAXXMLParser
