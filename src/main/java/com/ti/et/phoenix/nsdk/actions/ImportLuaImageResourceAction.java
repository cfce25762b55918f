/*
 * Lets the user add image resources to the Lua IDE's resource table: either a single image under a
 * generated name, or a batch through a CSV file handed to
 * ImportImagesResourceCsvAction.loadImagesCSVFile. addImageResource builds the file chooser,
 * starting in the folder remembered in the "lua.imageResource" user property, and stores the
 * chosen folder back after approval. getNspireEncodedImageBytes is a separate static encoder. It
 * turns a BufferedImage into a BMP-style byte array with 16-bit RGB565 pixels and, when needed,
 * one trailing alpha byte per pixel.
 */
package com.ti.et.phoenix.nsdk.actions;

import com.ti.et.phoenix.app.AbstractApplication;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.view.NspireImagesManager;
import com.ti.et.phoenix.nsdk.LuaDocumentToolsPane;
import com.ti.et.phoenix.nsdk.LuaIdeFrame;
import com.ti.et.phoenix.nsdk.ResourceTableModel;
import com.ti.et.phoenix.nsdk.Utilities;
import com.ti.et.phoenix.screenCapture.Utils;
import com.ti.et.phoenix.utils.PlatformManagement;
import com.ti.et.phoenix.utils.TIFileChooser;
import com.ti.et.userPropertyManagement.implementation.IUserPropertyManagement;

import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.PixelGrabber;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class ImportLuaImageResourceAction extends LuaAbstractAction {
    private static final long serialVersionUID = 1L;
	ImportLuaImageResourceAction(AbstractApplication app)
	{
		super(app, LuaActions.ImportLuaImageResourceAction);
	}

	public void actionPerformed(ActionEvent event)
	{
		addImageResource();
	}



	   public static final int maxHeaderBytes = 66;

				/**
				 * Writes a 14-byte file header and a 40-byte info header, then 2 bytes per pixel.
				 * If alpha is requested and any alpha is non-zero, it appends one alpha byte per
				 * pixel. For example, a 4x3 image gives 24 pixel bytes, so fileSize is 78, or 90
				 * with alphas. It throws IOException when the pixel grab fails and
				 * InterruptedException if the grab is interrupted.
				 */
				public static byte[] getNspireEncodedImageBytes(BufferedImage image, boolean alphaNeedToBeEncoded) throws IOException, InterruptedException
				{
					// A one-byte scratch buffer for the single-byte header fields.
					final byte[] headerBuffer = new byte[1];
													// Note that pixels are row major bottom up ordered in WinGDI
							 		    // but we traverse the image in the more normal "top down"
					    int width = image.getWidth();
						int height = image.getHeight();
					int nbrPixels = width * height;
					ByteArrayOutputStream lBinaryByteArrayOutStream = new ByteArrayOutputStream();

							//----
							// Create the BMP file header (14 bytes) and info header (40 bytes)
							//----
							headerBuffer[0] = (byte) 'B';
							lBinaryByteArrayOutStream.write(headerBuffer);
							headerBuffer[0] = (byte) 'M';
							lBinaryByteArrayOutStream.write(headerBuffer);

								// 54 is the 14-byte file header plus the 40-byte info header, so
								// pixel data starts right after them; the row swap below relies on
								// this offset.
								int offsetToPixelBytes = 54;

						    // Two bytes per RGB565 pixel, with no padding at the end of a row.
						    int nbrBytesPerRow = 2 * width;

						    int nbrBytesForPixels = 2 * nbrPixels;

						   int fileSize = offsetToPixelBytes + nbrBytesForPixels;



							lBinaryByteArrayOutStream.write(Utilities.int32ToByteArray(fileSize));


						    int unusedZeroBytes = 0;
							lBinaryByteArrayOutStream.write(Utilities.int32ToByteArray(unusedZeroBytes));


						    // The offset field is written in pieces: the single byte 54, then a
						    // 16-bit zero and a zero byte, four bytes in all.
						    headerBuffer[0] = (byte) 54;
							lBinaryByteArrayOutStream.write(headerBuffer);

							lBinaryByteArrayOutStream.write(Utilities.int16ToByteArray(0));

							headerBuffer[0] = 0;
							lBinaryByteArrayOutStream.write(headerBuffer);

							int infoHeaderSize = 40;
							lBinaryByteArrayOutStream.write(Utilities.int32ToByteArray(infoHeaderSize));


							 lBinaryByteArrayOutStream.write(Utilities.int32ToByteArray(width));


							lBinaryByteArrayOutStream.write(Utilities.int32ToByteArray(height));


							int bmpPlanes = 1;
							lBinaryByteArrayOutStream.write(Utilities.int16ToByteArray(bmpPlanes));


							int bmpBitsPerPixel = 16;
							lBinaryByteArrayOutStream.write(Utilities.int16ToByteArray(bmpBitsPerPixel));


							int bmpCompression = 7;
							lBinaryByteArrayOutStream.write(Utilities.int16ToByteArray(bmpCompression));

							int bmpByteCount = 1;
							lBinaryByteArrayOutStream.write(Utilities.int16ToByteArray(bmpByteCount));

							// The image-size field sits at byte offset 34, after the 14
							// file-header bytes and 20 info-header bytes; the alpha branch below
							// rewrites it there.
							int bmpStructureSize = nbrBytesForPixels;
							lBinaryByteArrayOutStream.write(Utilities.int32ToByteArray(bmpStructureSize));

							int bmpOffsetBitsInFile= 0;
							lBinaryByteArrayOutStream.write(Utilities.int32ToByteArray(bmpOffsetBitsInFile));

							int bmpOffsetPadBytes = 0;
							lBinaryByteArrayOutStream.write(Utilities.int32ToByteArray(bmpOffsetPadBytes));

							lBinaryByteArrayOutStream.write(Utilities.int32ToByteArray(0));

							lBinaryByteArrayOutStream.write(Utilities.int32ToByteArray(0));

							//----
							// Setup for writing the actual bit map
							//----
							final int[] rgbPixelArray = new int[nbrPixels];

						    // Grabs the whole image into rgbPixelArray in default ARGB form, one
						    // int per pixel, row by row from the top, with a scan width equal to
						    // width.
						    final PixelGrabber bmpImageGrabber =
								new PixelGrabber(image, 0, 0, // full image starting x,y
									width, height, // full image size to get
									rgbPixelArray, 0, // pointer to pixel value array
									width); // scan size in array (row width)

							// Get an array of size pixels, which are converted to native GDI DIB pixel format(s)
							if (!bmpImageGrabber.grabPixels()) {
								throw new IOException("Pixel Grabber either aborted, errored out, or timed out");
							}

							//----
							// Write the actual pixel data for the bitMap (RGB565)
							//----
							byte[] alphas = null;
							int alphaIndex = 0;

						for (int idx = 0; idx < nbrPixels; ++idx) {
								int pelRGB = rgbPixelArray[idx];
							final ColorModel defaultrgbClrMdl = ColorModel.getRGBdefault();
								// Scales each 8-bit channel down to 5, 6 and 5 bits and packs them
								// with red highest. For example, red 255, green 128 and blue 0
								// give 31, 31 and 0, a value of 64480.
								final int pixelVal = ((((defaultrgbClrMdl.getRed(pelRGB)*31)/255) & 0x1F) << 11)
										+ ((((defaultrgbClrMdl.getGreen(pelRGB)*63)/255) & 0x3F) << 5)
										+ (((defaultrgbClrMdl.getBlue(pelRGB)*31)/255) & 0x1F);

							lBinaryByteArrayOutStream.write( Utilities.int16ToByteArray( pixelVal ) );

							    // The alpha array is created at the first non-zero alpha and sized
							    // for that pixel and all after it, so an image whose alphas are
							    // all zero writes no alpha bytes.
							    if (alphaNeedToBeEncoded) {
							        int alpha = defaultrgbClrMdl.getAlpha(pelRGB);

				        //if a alpha turns out to be non-zero, create the alpha bit map array
				        if (alphas == null) {
				            if (alpha != 0) {
		// For example, 4 pixels with alphas 0, 0, 255, 128 create a 2-byte array at index 2
		// holding 255 and 128, and the two leading zeros are written later as filler.
		alphas = new byte[nbrPixels - idx];
		alphas[alphaIndex++] = (byte)alpha;
	    }
   }
				        else {
    alphas[alphaIndex++] = (byte)alpha;
				        }
	        
							       }//end alpha

				   } // end for


				    //at the end of the loop, output the alpha byte array.
					if (alphas != null){

					    // leading pixels before the first non-zero alpha get alpha 0
						int numberOfFillerLeft = nbrPixels - alphas.length;
						if (numberOfFillerLeft > 0) {
							byte[] fillerPixels = {0};
							for (int x = 0; x < numberOfFillerLeft; x++){
								lBinaryByteArrayOutStream.write(fillerPixels);
							}
}
						lBinaryByteArrayOutStream.write(alphas);//the alpha bit map array output
					   
						}
					   lBinaryByteArrayOutStream.flush();//finishing up

				        byte[] netOutByteArray = lBinaryByteArrayOutStream.toByteArray();
						lBinaryByteArrayOutStream.close();

						// WinGDI stores its pixels 'bottom up'
						if (alphas == null){

							// The swap takes its first bottom row from the end of the array, which
							// holds only pixel rows when no alpha bytes were appended. With
							// alphas, the pixel rows keep their top-down order.
							byte[] swapBuffer = new byte[nbrBytesPerRow];
							// Swapping height/2 pairs of rows flips the image, and for odd heights
							// the middle row stays put; for example, height 3 swaps rows 0 and 2.
							int halfHeight = height / 2;
							// Starts one row before the pixel data, so the first increment lands
							// on offset 54.
							int topSrcOffset = offsetToPixelBytes - nbrBytesPerRow;
							int bottomSrcOffset = netOutByteArray.length;
							for (int nextRow = 0; nextRow < halfHeight; ++nextRow) {
								topSrcOffset += nbrBytesPerRow;
								bottomSrcOffset -= nbrBytesPerRow;

											 System.arraycopy(netOutByteArray, topSrcOffset, swapBuffer, 0, nbrBytesPerRow); //save top row in swapBuffer
							System.arraycopy(netOutByteArray, bottomSrcOffset, netOutByteArray, topSrcOffset, nbrBytesPerRow);//swap top to bottom
							 System.arraycopy(swapBuffer, 0, netOutByteArray, bottomSrcOffset, nbrBytesPerRow);//swapBuffer to bottom
							}
						}else {

						   // the file size and image size fields also count the appended alpha bytes
							int realFileSize = fileSize + nbrPixels;

							byte[] fileSizeinByteArray = Utilities.int32ToByteArray(realFileSize);

								lBinaryByteArrayOutStream.write(fileSizeinByteArray);

							// Patches the file-size field at offset 2, right after the two marker
							// bytes, so that it counts one alpha byte per pixel.
							System.arraycopy(fileSizeinByteArray, 0, netOutByteArray, 2, fileSizeinByteArray.length);//file size



							bmpStructureSize = nbrBytesForPixels + nbrPixels;
							byte[] tempBuffer = Utilities.int32ToByteArray(bmpStructureSize);
								lBinaryByteArrayOutStream.write(tempBuffer);
						    // Patches the image-size field at offset 34 in the same way.
						    System.arraycopy(tempBuffer, 0, netOutByteArray, 34, tempBuffer.length);//image size
							}

		return netOutByteArray;
	} // end getNspireEncodedImageBytes

	
	
	private void addImageResource() 
	{
		// The IDE frame's debugger pane is cast to LuaDocumentToolsPane, and without it, or
		// without its resource table model, nothing is imported.
		final LuaDocumentToolsPane docTools = (LuaDocumentToolsPane)((LuaIdeFrame)luaIdeApp.getFrame()).getDebuggerPane();
		
		if(docTools==null)
			return;
		
		final ResourceTableModel rtm= ((LuaDocumentToolsPane)((LuaIdeFrame)luaIdeApp.getFrame()).getDebuggerPane()).getMyResourceTableModel();
		if (rtm==null)
			return;
		// A free name following the "img_%d" pattern is taken for a single image, and a null name
		// aborts before the dialog opens. A CSV import does not use this name.
		final String name = rtm.getNextUniqueResourceName("img_%d");
		if(name==null)
			return;
		
		  IUserPropertyManagement userPropertyManagement = Application.getINSTANCE().getApp().getUserPropertyManager();
			// The start folder is the remembered folder, or the preloaded images folder when that
			// property is unset or empty, or the documents folder when the chosen path does not
			// exist.
			String prefValueAsString = userPropertyManagement.getUserProperty("lua.imageResource");
			if(prefValueAsString == null || prefValueAsString.equals(""))
			{
				prefValueAsString = PlatformManagement.getPreLoadedImagesFolder();
			
			}

			String startFolder = prefValueAsString;
			
			
			if(!new File(startFolder).exists())
				startFolder =PlatformManagement.getApplicationDocumentsFolder();
		TIFileChooser fChooser = new TIFileChooser(startFolder,
				JFileChooser.FILES_ONLY,
				PlatformManagement.isMac(), luaIdeApp.getFrame());
		final NspireImagesManager importManager = new NspireImagesManager();
		for(final String str: importManager.getSupportedImages())
		{
			 // Each valid supported format gets its own filter, except the combined "jpg, jpeg,
			 // bmp, png" entry, which is skipped; the combined filter below covers images together
			 // with .csv.
			 if(importManager.isInputValid(str) && str.equals("jpg, jpeg, bmp, png")==false)
			{
				fChooser.addImageFileFilter(str);
			}
			
			}
		fChooser.addFilter(luaIdeApp.getResourceManager().lookupMessage("action.simulation.importLuaImageResource.filter.text"),"csv");
		String [] imageFilters = TIFileChooser.getSupportedInputImageDotExtensions();
		String [] imageAndCsvFilters = new String [imageFilters.length + 1];
		System.arraycopy(imageFilters, 0, imageAndCsvFilters, 0, imageFilters.length);
		// The combined filter lists every supported image extension plus .csv, so both import
		// paths are offered at once.
		imageAndCsvFilters[imageAndCsvFilters.length - 1] = ".csv";
		fChooser.addFilter(Utils.images_dsc, imageAndCsvFilters);
		// Outside macOS the combined filter becomes the selected one, found by matching its
		// description.
		if (!(PlatformManagement.isMac())) {
			  //and then select the specified defaultFilter
			  FileFilter[] filters =
			  fChooser.getJFileChooser().getChoosableFileFilters();
			  for (FileFilter filter : filters) {
				  if (Utils.images_dsc.equals(filter.getDescription())) {
					  fChooser.getJFileChooser().setFileFilter(filter);
					  break;
				  }
			  }
		}
		final int returnVal = fChooser.showDialog(luaIdeApp.getFrame());

		if(JFileChooser.APPROVE_OPTION == returnVal)
		{

			// A .csv ending in any letter case sends the file to the batch CSV import. Any other
			// file is added as one image under the generated name, with no warning flag.
			if (fChooser.getSelectedFile().toString().matches(".*\\.[cC][sS][vV]"))
			{
				ImportImagesResourceCsvAction.loadImagesCSVFile(luaIdeApp, rtm, fChooser.getSelectedFile());
			}
			else
			{
				docTools.addImageResource(luaIdeApp, rtm, fChooser.getSelectedFile(), name,null);
			}
		// The chosen folder is remembered as the next start folder only after the dialog is
		// approved.
		userPropertyManagement.setUserProperty("lua.imageResource", fChooser.getSelectedDirectory());	
		}
			
					 
			
		}
	
	
}
