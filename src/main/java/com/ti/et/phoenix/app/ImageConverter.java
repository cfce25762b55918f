package com.ti.et.phoenix.app;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.IndexColorModel;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

public class ImageConverter
{
    private static final Logger LOG = Logger.getLogger( ImageConverter.class.getName() );

    public static final int MAX_IMAGE_HEIGHT    = 573;
    public static final int MAX_IMAGE_WIDTH     = 845;

    private int                 mWidth          = 0;
    private int                 mHeight         = 0;
    private int                 mSrcBitsPerPixel  = 0;
    private int                 mDestBitsPerPixel   = 0;
    private int                 mByteCount      = 0;
    private int                 mRowBytes       = 0;
    private BufferedImage       mImage          = null;
    private ColorModel          cm;
    private DataBuffer          mImgBuffer;

    private static final int    BITMAPFILEHEADER_SIZE   = 14;
    private static final int    BITMAPINFOHEADER_SIZE   = 40;
    private static final int    BITFIELD_MASKS_SIZE     = 12;
    
    private static final int    RED_MASK    = 0xF8000000; // Nspire Bitmap uses 16 bit formats
    private static final int    GREEN_MASK  = 0x07E00000;
    private static final int    BLUE_MASK   = 0x001F0000;

    /**
     * readImageFile(String imageFilePath)
     * 
     * Reads a standard format image from the provided file
     * and converts it to the number of bits per pixel needed
     * to match the capabilities of the display.
     * 
     * @return  boolean - true if image is read, false otherwise
     * 
     * @category    public
     *
     */
    public boolean readImageFile(String imageFilePath)
    {
        boolean status = false;
        File file = null;

        mImage = null;
        try
        {           
            file = new File( imageFilePath );
            BufferedImage image = ImageIO.read( file );
            if( null!=image )
            {
                status = loadImage( image );
            }
        }
        catch( IOException e )
        {
            status = false;
        }
        return status;
    }

    /**
     * readImageByteArray( byte[] imageByteArray )
     * 
     * Reads a standard format image from the provided byte array
     * and converts it to the number of bits per pixel needed
     * to match the capabilities of the display.
     * 
     * @return  boolean - true if image is read, false otherwise
     * 
     * @category    public
     *
     */
    public boolean readImageByteArray( byte[] imageByteArray )
    {
        boolean status = false;
        ByteArrayInputStream imageInputStream = new ByteArrayInputStream( imageByteArray );

        mImage = null;
        try
        {           
            BufferedImage image = ImageIO.read( imageInputStream );
            if( null != image )
            {
                status = loadImage( image );
            }
        }
        catch( IOException e )
        {
            status = false;
            LOG.log( Level.SEVERE, e.getMessage(), e );
        }
        return status;
    }

    public boolean loadImage(BufferedImage image)
    {
        // This local is never read; only the fields set below carry state into getImageData.
        int origBitsPerPixel = 0; 
        mWidth  = image.getWidth();
        mHeight = image.getHeight();
        cm = image.getColorModel();
        mSrcBitsPerPixel = cm.getPixelSize();
        // The output is always 16 bpp 5-6-5, matching the bitfield masks written in the header.
        mDestBitsPerPixel = 16;
        // Get the width and height of the console display and
        // check to see if the image is too large.  If it is
        // then resize it to match the display resolution.
        //
        if( (mWidth>MAX_IMAGE_WIDTH) || (mHeight>MAX_IMAGE_HEIGHT) )
        {
            mImage = resizeImage( image );
            // When resizeImage returns null, mImage stays null and this method returns false.
            // mWidth and mHeight keep whatever values resizeImage left in them.
            if( null!=mImage )   // If not, set width and height...
            {
                mWidth  = mImage.getWidth();
                mHeight = mImage.getHeight();
            }
        }
        else // Otherwise, use what we've read
        {
            mImage = image;
        }

        if( null!=mImage )
        {
            // Setup a buffer for the image data.
            mImgBuffer = mImage.getData().getDataBuffer(); 

            // Each row is padded up to a multiple of 4 bytes, as bitmap rows require. At 16 bpp a
            // width of 3 gives 48 bits, rounded up to 64 bits, so 8 bytes per row.
            mRowBytes = (((mWidth * mDestBitsPerPixel)+31) & ~31) >> 3;
            // The total is 14 + 40 + 12 = 66 header bytes plus the padded pixel rows. For an 845 x
            // 573 image that is 66 + 1692*573 = 969582 bytes.
            mByteCount = BITMAPFILEHEADER_SIZE + BITMAPINFOHEADER_SIZE + BITFIELD_MASKS_SIZE + (mRowBytes * mHeight);
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * getImageSize()
     * 
     * Returns the size of the converted image.
     * 
     * @return  int - size of converted image
     * 
     * @category    public
     *
     */
    public int getImageSize()
    {
        return mByteCount;
    }

    /**
     * getImageData(byte[] imgData)
     * 
     * Retrieves the converted image data in bitmap format with the 
     * requested number of bits per pixel.
     * 
     * @return  boolean   - status of success or failure
     * @param   imgData   - destination buffer for image data
     * 
     * @category    public
     *
     */
    public boolean getImageData( byte[] imgData )
    {
        boolean retval = false;
        int imageType = mImage.getType();
        int index = 0;
        // Fill in the header info
        int imageOffset = writeBitmapHeader(imgData);

        // Convert each image pixel to the destination bits per pixel specified
        switch( imageType )
        {
            case BufferedImage.TYPE_BYTE_BINARY:    // Image is bit per pixel with byte indexed colormap
                // Only 1, 2 and 4 bits per pixel divide a byte evenly, which
                // convertBinaryImageTo16bpp relies on.
                if( mSrcBitsPerPixel == 1 || mSrcBitsPerPixel == 2 || mSrcBitsPerPixel == 4 )
                {
                    convertBinaryImageTo16bpp( imgData, imageOffset );
                    retval = true;                    
                }
                break;

            case BufferedImage.TYPE_BYTE_INDEXED:   // Image uses indexed color model
                convertByteIndexedTo16bpp( imgData, imageOffset );
                retval = true;
                break;

            case BufferedImage.TYPE_INT_RGB:        // Image is RGB, one int per pixel
            case BufferedImage.TYPE_INT_ARGB_PRE:   // Image is ARGB, premultiplied alpha, one int per pixel
                convertIntRGBto16bpp( imgData, imageOffset );
                retval = true;
                break;

            case BufferedImage.TYPE_INT_ARGB:       // Image is RGBA, one int per pixel
                convertIntARGBto16bpp( imgData, imageOffset );
                retval = true;
                break;

            case BufferedImage.TYPE_INT_BGR:        // Image is BGR, one int per pixel
                convertIntBGRto16bpp( imgData, imageOffset );
                retval = true;
                break;

            case BufferedImage.TYPE_3BYTE_BGR:      // Image is BGR, three bytes per pixel
                convertBGR24to16bpp( imgData, imageOffset );
                retval = true;
                break;

            case BufferedImage.TYPE_4BYTE_ABGR:     // Image is ABGR, four bytes per pixel
                convertABGR32to16bpp( imgData, imageOffset );
                retval = true;
                break;

            case BufferedImage.TYPE_4BYTE_ABGR_PRE: // Image is ABGR, premultiplied alpha, four bytes per pixel
                convertABGR32Preto16bpp( imgData, imageOffset );
                retval = true;
                break;

            case BufferedImage.TYPE_USHORT_555_RGB: // Image is RGB, five bits per color
                convertRGB555To16bpp( imgData, imageOffset );
                retval = true;
                break;
                
            case BufferedImage.TYPE_USHORT_565_RGB: // Image is RGB, five bits per red or blue, six bits per green
                convertRGB565To16bpp( imgData, imageOffset );
                retval = true;
                break;

            case BufferedImage.TYPE_BYTE_GRAY:      // Image is grayscale (8 bit), display is 16 bits per pixel
                convertGrayscale8To16bpp( imgData, imageOffset );
                retval = true;
                break;
               
            case BufferedImage.TYPE_USHORT_GRAY:    // Unsupported image type
                retval = false;
                break;

            // Other layouts, such as TYPE_CUSTOM, are classified by pixel size alone. Each sample
            // is assumed to be one buffer element in R, G, B(, A) order.
            default:    
                if( mSrcBitsPerPixel == 24 )        // 3 bytes per pixel
                {
                    convertRGB24to16bpp( imgData, imageOffset );                
                    retval = true;                                        
                }
                else if( mSrcBitsPerPixel == 32 )   // 4 bytes per pixel with alpha channel
                {
                    convertRGBA32to16bpp( imgData, imageOffset );                
                    retval = true;                    
                }
                else                                // Unsupported image type
                {
                    retval = false;
                }
                break;
            }/* end image type switch */
        
        return retval;
    } // end of getImageData()
    
    
    
    /**
     * resizeImage(BufferedImage image)
     * 
     * Resizes image to be compatible with display.
     * 
     * @return  BufferedImage   - image of proper size
     * @param   image           - BufferedImage to resize
     * 
     * @category    private
     *
     */
    private BufferedImage resizeImage(BufferedImage image)
    {
        float scaleFactor;
        int iType = image.getType();
        if( iType == BufferedImage.TYPE_CUSTOM )
        {
            if( mSrcBitsPerPixel == 24 )
            {
                iType = BufferedImage.TYPE_3BYTE_BGR;
            }
            else if( mSrcBitsPerPixel == 32 )
            {
                iType = BufferedImage.TYPE_4BYTE_ABGR;
            }
            else
            {
                return (BufferedImage) null;
            }                
        }
     
        if( mWidth > MAX_IMAGE_WIDTH )
        {
            // Scale image to fit width
            scaleFactor = ((float)MAX_IMAGE_WIDTH / (float)mWidth);
            mWidth  = MAX_IMAGE_WIDTH;
            // The cast truncates, so a very wide, thin image can reach a height of 0. That makes
            // the BufferedImage constructor throw IllegalArgumentException, which is caught below.
            mHeight = (int) (mHeight * scaleFactor); 
        } 

        // This check runs after the width pass because that pass may still leave the height too
        // large. For example, 1690 x 2000 becomes 845 x 1000 and then 484 x 573.
        if( mHeight > MAX_IMAGE_HEIGHT )
        {
            // Scale image to fit height
            scaleFactor = ((float)MAX_IMAGE_HEIGHT / (float)mHeight);
            mWidth = (int) (mWidth * scaleFactor);             
            mHeight = MAX_IMAGE_HEIGHT;
        } 
        
        BufferedImage finalImage = null;
        try
        {
            Image scaledImage = image.getScaledInstance( mWidth, mHeight, Image.SCALE_SMOOTH );            
            if( (iType==BufferedImage.TYPE_BYTE_BINARY) || (iType == BufferedImage.TYPE_BYTE_INDEXED) )
            {
                // Indexed and binary targets must reuse the source palette, so cm is assumed to be
                // an IndexColorModel for these types.
                finalImage = new BufferedImage( mWidth, mHeight, iType, (IndexColorModel) cm );                        
            }
            else
            {
                finalImage = new BufferedImage( mWidth, mHeight, iType );            
            }
            Graphics g = finalImage.getGraphics();
            // getScaledInstance may produce pixels asynchronously, and drawImage with a null
            // observer draws only what is ready at this point.
            g.drawImage( scaledImage, 0, 0, null );
        }
        catch( IllegalArgumentException e )
        {
            return null;
        }

        return finalImage;
    }              

    /**
     * writeBitmapHeader(byte[] imgData)
     * 
     * Writes bitmap file header, bitmap information header and
     * bitfield masks into first 66 bytes of converted image buffer.
     * 
     * @return      int - offset of image data in the array
     * @param 		imgData 	- Byte array for converted data
     * 
     * @category    private
     *
     */
    private int writeBitmapHeader(byte[] imgData)
    {
        // The info header size written here includes the 12 mask bytes, making it 52 rather than
        // 40.
        int iInfoHeaderSize = BITMAPINFOHEADER_SIZE + BITFIELD_MASKS_SIZE;
        int iOffBits = iInfoHeaderSize + BITMAPFILEHEADER_SIZE;
        int iCompression = 0, iSizeImage = 0, iXPelsPerMeter = 0, iYPelsPerMeter = 0;
        int iClrUsed = 0, iClrImportant = 0;
        int si = 0;
        int iPlanes=1;

        imgData[si++] = (byte) ('B');
        imgData[si++] = (byte) ('M');
        
        // Compression 3 tells readers to take the channel layout from the three masks written
        // after the info header.
        iCompression = 3; //BI_BITFIELDS for 16bpp
        iSizeImage = mRowBytes * mHeight; 
        si = intToDword( mByteCount, imgData, si);
        si = intToDword( 0, imgData, si );	// unused - used for app data
        si = intToDword( iOffBits, imgData, si );
        // start bitmap info header
        si = intToDword( iInfoHeaderSize, imgData, si ); 
        si = intToDword( mWidth, imgData, si );
        si = intToDword( mHeight, imgData, si );
        si = intToWord( iPlanes, imgData, si );
        si = intToWord( mDestBitsPerPixel, imgData, si );
        si = intToDword( iCompression, imgData, si );
        si = intToDword( iSizeImage, imgData, si );
        si = intToDword( iXPelsPerMeter, imgData, si );
        si = intToDword( iYPelsPerMeter, imgData, si  );
        si = intToDword( iClrUsed, imgData, si );
        si = intToDword( iClrImportant, imgData, si );
        si = intToDword( RED_MASK, imgData, si );
        si = intToDword( GREEN_MASK, imgData, si );
        si = intToDword( BLUE_MASK, imgData, si ); // end bitmap info header
        
        return si;
    }  /* end writeBitmapHeader( ) */
    
    private void convertBGR24to16bpp( byte[] imgData, int offset )
    {
        int r, g, pixel, index = 0;
        int red, green, blue;
        // Input row 0 goes to the last output row and each following row moves one padded row
        // earlier, so the image comes out bottom-up.
        int loc = offset + ((mHeight-1) * mRowBytes );
        int inputOffset = 0;
        
        for( r=0; r<mHeight; r++ )
        {
            index = loc;
            for( g=0; g<mWidth; g++ )
            {
                blue = mImgBuffer.getElem(inputOffset++);
                green = mImgBuffer.getElem(inputOffset++);
                red = mImgBuffer.getElem(inputOffset++);

                // Packs the channels as 5-6-5 by keeping the top bits of each one. For example,
                // r=255, g=128, b=0 gives 0xF800 + 0x0400 + 0 = 0xFC00.
                pixel = ( (red & 0xF8) << 8 );      // Red 
                pixel += ( (green & 0xFC) << 3 );   // Green
                pixel += ( (blue & 0xF8) >> 3 );    // Blue 

                // The low byte is written first, giving little-endian 16-bit pixels.
                imgData[index++] = (byte)(pixel & 0xFF);
                imgData[index++] = (byte)((pixel >> 8) & 0xFF);
            } /* end for width loop */
            loc -= mRowBytes;
        } /* end for height loop */
    } /* end convertBGR24to16bpp */
    
    private void convertRGB24to16bpp( byte[] imgData, int offset )
    {
        int r, g, pixel, index = 0;
        int loc = offset + ((mHeight-1) * mRowBytes );
        int inputOffset = 0;
        
        for( r=0; r<mHeight; r++ )
        {
            index = loc;
            for( g=0; g<mWidth; g++ )
            {
                pixel = ( (mImgBuffer.getElem(inputOffset++) & 0xF8) << 8 );   // Red 
                pixel += ( (mImgBuffer.getElem(inputOffset++) & 0xFC) << 3 );   // Green
                pixel += ( (mImgBuffer.getElem(inputOffset++) & 0xF8) >> 3 );   // Blue 

                imgData[index++] = (byte)(pixel & 0xFF);
                imgData[index++] = (byte)((pixel >> 8) & 0xFF);
            } /* end for width loop */
            loc -= mRowBytes;
        } /* end for height loop */
    } /* end convertRGB24to16bpp */

    private void convertRGBA32to16bpp( byte[] imgData, int offset )
    {
        int r, g, pixel, alpha, index = 0;
        int red, green, blue;
        int loc = offset + ((mHeight-1) * mRowBytes );
        int inputOffset = 0;
        
        for( r=0; r<mHeight; r++ )
        {
            index = loc;
            for( g=0; g<mWidth; g++ )
            {
                // Get red 
                red = mImgBuffer.getElem(inputOffset++);
                // Get green
                green = mImgBuffer.getElem(inputOffset++);
                // Get blue 
                blue = mImgBuffer.getElem(inputOffset++);                
                // Get alpha value
                alpha = mImgBuffer.getElem(inputOffset++);
                
                // Merge alpha with RGB value and create 16 bit pixel
                pixel = ( (((((red * alpha) >> 8) + (255-alpha)) & 0x00F8) << 8 ) +
                        (((((green * alpha) >> 8) + (255-alpha)) & 0x00FC) << 3 ) +
                        (((((blue * alpha) >> 8) + (255-alpha)) & 0x00F8) >> 3 ));                         
                
                imgData[index++] = (byte)(pixel & 0xFF);
                imgData[index++] = (byte)((pixel >> 8) & 0xFF);
            } /* end for width loop */
            loc -= mRowBytes;
        } /* end for height loop */
    } /* end convertRGBA32to16bpp */

    private void convertABGR32to16bpp( byte[] imgData, int offset )
    {
        int r, g, pixel, alpha, index = 0;
        int red, green, blue;
        int loc = offset + ((mHeight-1) * mRowBytes );
        int inputOffset = 0;
        
        for( r=0; r<mHeight; r++ )
        {
            index = loc;
            for( g=0; g<mWidth; g++ )
            {
                // Get alpha value
                alpha = mImgBuffer.getElem(inputOffset++);
                // Get blue
                blue = mImgBuffer.getElem(inputOffset++);
                // Get green 
                green = mImgBuffer.getElem(inputOffset++);                
                // Get red
                red = mImgBuffer.getElem(inputOffset++);
                
                // Merge alpha with RGB value and create 16 bit pixel
                pixel = ( (((((red * alpha) >> 8) + (255-alpha)) & 0x00F8) << 8 ) +
                        (((((green * alpha) >> 8) + (255-alpha)) & 0x00FC) << 3 ) +
                        (((((blue * alpha) >> 8) + (255-alpha)) & 0x00F8) >> 3 ));                         
                
                imgData[index++] = (byte)(pixel & 0xFF);
                imgData[index++] = (byte)((pixel >> 8) & 0xFF);
            } /* end for width loop */
            loc -= mRowBytes;
        } /* end for height loop */
    } /* end convertABGR32to16bpp */
    
    private void convertABGR32Preto16bpp( byte[] imgData, int offset )
    {
        int r, g, pixel, index = 0;
        int red, green, blue;
        int loc = offset + ((mHeight-1) * mRowBytes );
        int inputOffset = 0;
        
        for( r=0; r<mHeight; r++ )
        {
            index = loc;
            for( g=0; g<mWidth; g++ )
            {
                // Skip alpha value, colors are already premultiplied
                inputOffset++;
                // Get blue 
                blue = mImgBuffer.getElem(inputOffset++);
                // Get green
                green = mImgBuffer.getElem(inputOffset++);
                // Get red 
                red = mImgBuffer.getElem(inputOffset++);                
              
                pixel = ( ((red & 0x00F8) << 8 ) +
                        ((green & 0x00FC) << 3 ) +
                        ((blue & 0x00F8) >> 3 ));                         
                
                imgData[index++] = (byte)(pixel & 0xFF);
                imgData[index++] = (byte)((pixel >> 8) & 0xFF);
            } /* end for width loop */
            loc -= mRowBytes;
        } /* end for height loop */
    } /* end convertABGR32Preto16bpp */
        
    private void convertIntBGRto16bpp( byte[] imgData, int offset )
    {
        int r, g, pixel, index = 0;
        int loc = offset + ((mHeight-1) * mRowBytes );
        int inputOffset = 0, rgbData = 0;
        
        for( r=0; r<mHeight; r++ )
        {
            index = loc;
            for( g=0; g<mWidth; g++ )
            {
                rgbData = mImgBuffer.getElem(inputOffset++);
                // Get blue, green, red from rgb value and create 16 bit pixel
                pixel = ( (((rgbData) & 0x000000FF) & 0x00F8) << 8 ) +  // Red
                        (((rgbData >> 8) & 0x000000FF & 0x00FC) << 3 ) +  // Green
                        (((rgbData >> 16) & 0x000000FF & 0x00F8) >> 3 );  // Blue
                                    
                imgData[index++] = (byte)(pixel & 0xFF);
                imgData[index++] = (byte)((pixel >> 8) & 0xFF);
            } /* end for width loop */
            loc -= mRowBytes;
        } /* end for height loop */
    } /* end convertIntBGRto16bpp */    
    
    private void convertIntRGBto16bpp( byte[] imgData, int offset )
    {
        int r, g, pixel, index = 0;
        int loc = offset + ((mHeight-1) * mRowBytes );
        int inputOffset = 0, rgbData = 0;
        
        for( r=0; r<mHeight; r++ )
        {
            index = loc;
            for( g=0; g<mWidth; g++ )
            {
                rgbData = mImgBuffer.getElem(inputOffset++);
                // Get red, green, blue from rgb value and create 16 bit pixel
                pixel = ( (((rgbData >> 16) & 0x000000FF & 0x00F8) << 8 ) +  // Red
                        (((rgbData >> 8) & 0x000000FF & 0x00FC) << 3 ) +  // Green
                        (((rgbData) & 0x000000FF & 0x00F8) >> 3 ) );  // Blue
                
                imgData[index++] = (byte)(pixel & 0xFF);
                imgData[index++] = (byte)((pixel >> 8) & 0xFF);
            } /* end for width loop */
            loc -= mRowBytes;
        } /* end for height loop */
    } /* end convertIntRGBto16bpp */

    private void convertIntARGBto16bpp( byte[] imgData, int offset )
    {
        int r, g, pixel, alpha, index = 0;
        int loc = offset + ((mHeight-1) * mRowBytes );
        int inputOffset = 0, rgbdata = 0;
        
        for( r=0; r<mHeight; r++ )
        {
            index = loc;
            for( g=0; g<mWidth; g++ )
            {
                rgbdata = mImgBuffer.getElem(inputOffset++);
                // Get alpha out of rgb value
                alpha = (rgbdata >> 24) & 0x000000FF;
                
                // Merge alpha with RGB value and create 16 bit pixel
                pixel = ( (((((((rgbdata >> 16) & 0x000000FF) * alpha) >> 8) + (255-alpha)) & 0x00F8) << 8 ) +
                        (((((((rgbdata >> 8) & 0x000000FF) * alpha) >> 8) + (255-alpha)) & 0x00FC) << 3 ) +
                        (((((((rgbdata) & 0x000000FF) * alpha) >> 8) + (255-alpha)) & 0x00F8) >> 3 ) );                         
                
                imgData[index++] = (byte)(pixel & 0xFF);
                imgData[index++] = (byte)((pixel >> 8) & 0xFF);
            } /* end for width loop */
            loc -= mRowBytes;
        } /* end for height loop */
    } /* end convertIntARGBto16bpp */    
    
    private void convertGrayscale8To16bpp( byte[] imgData, int offset )
    {
        int r, g, pixel, index = 0;
        int loc = offset + ((mHeight-1) * mRowBytes );
        int inputOffset = 0, grayscale = 0;
        
        for( r=0; r<mHeight; r++ )
        {
            index = loc;
            for( g=0; g<mWidth; g++ )
            {
                // Get gray value 
                grayscale = mImgBuffer.getElem( inputOffset++ );
                // Use grayscale value to populate 565 RGB value
                pixel = ( ((grayscale) & 0x00F8) << 8 ) +
                        (((grayscale) & 0x00FC) << 3 ) +
                        (((grayscale) & 0x00F8) >> 3 );  
                                
                imgData[index++] = (byte)(pixel & 0xFF);
                imgData[index++] = (byte)((pixel >> 8) & 0xFF);
            } /* end for width loop */
            loc -= mRowBytes;
        } /* end for height loop */
    } /* end convertGrayscale8To16bpp */    
    
    private void convertByteIndexedTo16bpp( byte[] imgData, int offset )
    {
        int r, g, pixel, alpha, index = 0;
        int loc = offset + ((mHeight-1) * mRowBytes );
        int indexedInput, inputOffset = 0;
        
        for( r=0; r<mHeight; r++ )
        {
            index = loc;
            for( g=0; g<mWidth; g++ )
            {
                // Get the color data stored at the index value
                indexedInput = mImgBuffer.getElem( inputOffset++ );
                // Get the alpha value
                alpha = cm.getAlpha( indexedInput );

                // Using the alpha value and the rgb color data from the index value,
                // create a 16 bit pixel
                pixel = ( (((((cm.getRed( indexedInput ) * alpha) >> 8) + (255-alpha)) & 0x00F8) << 8 ) +
                          (((((cm.getGreen( indexedInput ) * alpha) >> 8) + (255-alpha)) & 0x00FC) << 3 ) +
                          (((((cm.getBlue( indexedInput ) * alpha) >> 8) + (255-alpha)) & 0x00F8) >> 3 ));  

                imgData[index++] = (byte)(pixel & 0xFF);
                imgData[index++] = (byte)((pixel >> 8) & 0xFF);
            } /* end for width loop */
            loc -= mRowBytes;
        } /* end for height loop */
    } /* end convertByteIndexedTo16bpp */ 
    
    private void convertRGB555To16bpp( byte[] imgData, int offset )
    {
        int r, g, pixel, index = 0;
        int red, green;
        int loc = offset + ((mHeight-1) * mRowBytes );
        int inputOffset = 0;
        
        for( r=0; r<mHeight; r++ )
        {
            index = loc;
            for( g=0; g<mWidth; g++ )
            {
            	// Reads one element per pixel and splits it into the high and low bytes of the 555
            	// value. The 5-bit green is placed at bits 6-10 and the green low bit stays 0.
            	red = mImgBuffer.getElem(inputOffset) >> 8;
            	green = mImgBuffer.getElem(inputOffset++) & 0xFF;

                // Get red, green, blue from rgb value and create 16 bit pixel
                pixel = ( ((((red >> 2) & 0x0000001F) << 11) +  // Red
                        ((((((red & 0x00000003) << 3) | (green >> 5))) << 6)) +  // Green
                        ((green) & 0x0000001F) ) );  // Blue
                
                imgData[index++] = (byte)(pixel & 0xFF);
                imgData[index++] = (byte)((pixel >> 8) & 0xFF);
            } /* end for width loop */
            loc -= mRowBytes;
        } /* end for height loop */
    } /* end convertRGB555To16bpp */     
    
    private void convertRGB565To16bpp( byte[] imgData, int offset )
    {
        int r, g, inputOffset = 0;
        int loc = offset + ((mHeight-1) * mRowBytes );
        int red, green;
        
        for( r=0; r<mHeight; r++ )
        {
            int index = loc;
            for( g=0; g<mWidth; g++ )
            {
                red = mImgBuffer.getElem(inputOffset);
                green = mImgBuffer.getElem(inputOffset++) >> 8;
                // The source pixel is written back unchanged, already in 565 form, low byte first.
                imgData[index++] = (byte)red;
                imgData[index++] = (byte)green;
            } /* end for width loop */
            loc -= mRowBytes;
        } /* end for height loop */
    } /* end convertRGB565To16bpp */     
    
    public void convertBinaryImageTo16bpp( byte[] imgData, int offset )
    {
        int r, g, temp, pixel, index;
        int loc = offset + ((mHeight-1) * mRowBytes );
        int inputOffset = 0;
        // The first pixel sits in the top bits of each byte. For 2 bpp the shift starts at 6 with
        // mask 0xC0, and both move down by 2 for each pixel.
        int shift = 8 - mSrcBitsPerPixel;
        int pixelsUsed = 8/mSrcBitsPerPixel;
        int numPixels = pixelsUsed;
        // This is the number of packed bytes per input row, taken from the buffer size, which
        // assumes the buffer holds exactly mHeight equal rows.
        int numItems = mImgBuffer.getSize() / mHeight;
        int mask = 0x00;
        int il = 0x80;
        for( r=0; r<mSrcBitsPerPixel; r++ )
        {
            mask |= il;
            il = il >> 1;
        }

        for( r=0; r<mHeight; r++ )
        {
            numPixels = pixelsUsed;
            index = loc;
            // Each byte holds pixelsUsed pixels, the last byte of a row may be partly used
            for( g=0; g<numItems; g++ )
            {
                temp = mImgBuffer.getElem(inputOffset++);                          
                int tempshift = shift;
                int tempmask = mask;

                int loopMax = 0;
                // Once the bytes read cover the width, the row's last byte is only partly used.
                // For example, with width 10 at 4 bpp, the fifth byte yields 10 + 2 - 10 = 2
                // pixels.
                if(numPixels >= mWidth)
                {
                    loopMax = mWidth + pixelsUsed - numPixels;
                }
                else
                {
                    loopMax = pixelsUsed;
                }

                // shift and mask to get proper palette entry for each pixel in the byte
                for( int i=0; i<loopMax; i++)
                {
                    int j = (temp & tempmask) >> tempshift;
                    // Select proper color from palette based on offset j and merge onto a pixel
                    pixel = ( ((cm.getRed(j) & 0x00F8) << 8 ) +
                              ((cm.getGreen(j) & 0x00FC) << 3 ) +
                              ((cm.getBlue(j) & 0x00F8) >> 3 ) );
                   
                    imgData[index++] = (byte)(pixel & 0xFF);
                    imgData[index++] = (byte)((pixel >> 8) & 0xFF);

                    tempshift -= mSrcBitsPerPixel;
                    tempmask = tempmask >> mSrcBitsPerPixel;
                } //end of for i loop
                numPixels += pixelsUsed;
            } /* end for width loop */
            loc -= mRowBytes;
        } /* end for height loop */   
    }
        
    /**
     * Writes the low 16 bits little-endian and returns the next free offset.
     */
    private int intToWord( int arg, byte[] imgData, int offset )
    {
        imgData[offset++] = (byte)(arg & 0xFF);
        imgData[offset++] = (byte)((arg >> 8) & 0xFF);

        return offset;
    }    
    
    /**
     * Writes all 32 bits little-endian and returns the next free offset; negative masks such as
     * RED_MASK keep their bit pattern.
     */
    private int intToDword( int arg, byte[] imgData, int offset )
    {
        imgData[offset++] = (byte)(arg & 0xFF);
        imgData[offset++] = (byte)((arg >> 8) & 0xFF);
        imgData[offset++] = (byte)((arg >> 16) & 0xFF);
        imgData[offset++] = (byte)((arg >> 24) & 0xFF);

        return offset;
    }
}
