package com.calterix.android.locator.bundle;

import com.calterix.android.locator.base.Deserializer;
import com.calterix.android.locator.interfaces.IDownloaderListener;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * This class downloads the information bundle by a given URL.
 * The downloaded ZIP or GZIP file contains the bundle folder structure,
 * which is extracted into the local directory.
 */
class Bundle_Downloader implements IDownloaderListener {

	/**
	 * Name of the temporary file, which caches the downloaded ZIP temporarily.
	 */
	private final static String zipFileName = "temp.zip";

	/**
	 * Target directory
	 */
	private File rootDir;

	/**
	 * Target URL
	 */
	private String urlName;

	/**
	 * The download listener to visualize the download process.
	 */
	private IDownloaderListener listener;

	/**
	 * Constructor
	 * @param targetDirectory Root directory for the bundle
	 * @param url The target location
	 */
	public Bundle_Downloader(File targetDirectory, String url) {
		this.rootDir = targetDirectory;
		this.urlName = url;
	}

	/**
	 * Extracts one file from the container stream
	 * @param dataIS The data input stream from the cached container file.
	 * @return True ... everything was fine
	 * False ... error occurred
	 */
	private boolean extractContainerFile(File rootDir, Deserializer dataIS) {
		// Reads one entry in this order: int date, string name, int length, then length raw bytes.
		// Returns false on an empty name, leaving length and data unread. Also returns false if
		// resolveInRoot rejects a name that leads outside rootDir.
		try {

			// read file date (NOT USED YET)
			int fileDateInt = dataIS.readInt();

			// read file name
			String fileName = dataIS.readString();
			if (fileName.length() < 1)
				return false;

			// split folder structure
			String[] split = fileName.split("/");
			ArrayList<String> list = new ArrayList<String>();
			for (int i = 0; i < split.length - 1; i++) {
				list.add(split[i]);
			}

			// read file length
			int fileLength = dataIS.readInt();

			// create the file
			File f = resolveInRoot(rootDir, fileName);
			f.getParentFile().mkdirs();
			FileOutputStream fos = new FileOutputStream(f);
			try {
			byte[] buffer = new byte[1024];

			// copy block by block
			while (fileLength > 0) {

				// Copies in 1024-byte blocks. The last block uses a buffer sized exactly to the
				// remainder. For example, 2500 bytes are written as 1024 + 1024 + 452.
				if (fileLength > 1024) {
					dataIS.readBytes(buffer);
					fos.write(buffer);
					fileLength -= 1024;
				} else {
					buffer = new byte[fileLength];
					dataIS.readBytes(buffer);
					fos.write(buffer);
					fileLength = 0;
				}
			}
			// file saved. close stream
			fos.flush();
			} finally {
				fos.close();
			}

			return true;

		} catch (Exception ex) {

			return false;
		}
	}

	/**
	 * Resolves a relative file name against the given root directory and
	 * makes sure the result lies within that directory.
	 */
	private static File resolveInRoot(File root, String name) throws IOException {
		// Canonical paths resolve ".." and links. The trailing separator stops "/x/root" from
		// accepting "/x/rootOther/f".
		String basePath = root.getCanonicalFile().getPath();
		if (!basePath.endsWith(File.separator))
			basePath += File.separator;
		File target = new File(root, name);
		if (!target.getCanonicalFile().getPath().startsWith(basePath))
			throw new IOException("Entry is outside of the target directory: " + name);
		return target;
	}

	/**
	 * After storing a container file, this method extracts the
	 * contained files.
	 * @param tempFileName The name of the container file
	 * @return True .. everything ok
	 * False ... error occurred
	 */
	private boolean extractContainerFiles(String tempFileName) {
		try {

			// The container layout is an int date, an int file count, then that many entries.
			File tmpFile = new File(rootDir, tempFileName);

			FileInputStream fileIS = new FileInputStream(tmpFile);
			DataInputStream dataIS = new DataInputStream(fileIS);

			Deserializer deserial = new Deserializer(dataIS);
			try {

			// read file date (NOT USED YET)
			int fileDateInt = deserial.readInt();

			// read number of files
			int nrFiles = deserial.readInt();

			// extract file by file
			for (int i = 0; i < nrFiles; i++) {

				// Progress is reported before each entry, so the last report is (nrFiles-1,
				// nrFiles).
				onExtractedChanged(i, nrFiles);
				if (!extractContainerFile(rootDir, deserial))
					return false;
			}
			} finally {
			fileIS.close();
			dataIS.close();
			deserial.close();
			}

			// extraction finished. delete the temporary file
			tmpFile.delete();

			return true;

		} catch (Exception ex) {

			// clean up
		}
		// Any exception lands here. The temporary container file is then not deleted.
		return false;
	}

	/**
	 * Extracts the downloaded GZIPed file into the file "data".
	 * @return True ... everything was successful
	 * False ... error occurred
	 */
	private boolean extractFromZisFile() {

		// Decompresses the GZIP content of temp.zip into rootDir/"data", overwriting that file.
		// temp.zip stays in place.
		File tempFile = new File(this.rootDir, zipFileName);

		try {
			FileInputStream fis = new FileInputStream(tempFile);
			try {
			DataInputStream dis = new DataInputStream(fis);

			File newDataFile = new File(this.rootDir, "data");
			FileOutputStream fOut = new FileOutputStream(newDataFile);
			try {

			GZIPInputStream gzIn = new GZIPInputStream(new BufferedInputStream(dis));

			byte[] buffer = new byte[1000];

			// copy the content from the GZIP to the output file
			int len;
			// GZIPInputStream.read returns -1 at the end, which ends the loop.
			while ((len = gzIn.read(buffer)) > 0) {
				fOut.write(buffer, 0, len);
			}

			// Close the file and stream

			fOut.flush();
			fOut.close();
			gzIn.close();

			return true;
			} finally {
				fOut.close();
			}
			} finally {
				fis.close();
			}

		} catch (IOException e) {
			return false;
		}

	}

	/**
	 * This method extracts the zipped downloaded file.
	 * Errors while writing a single entry are skipped.
	 * @return True ... everything was fine
	 * False ... error occurred
	 */
	private boolean extractZipFile() {

		// reset the download listener
		onExtractedChanged(0, 0);

		// create buffer
		byte[] buffer = new byte[512];

		try {

			File zipFile = new File(rootDir, zipFileName);
			FileInputStream fis = new FileInputStream(zipFile);
			ZipInputStream zis = new ZipInputStream(fis);
			ZipEntry ze;
			try {

			// extract all files of the ZIP package
			while ((ze = zis.getNextEntry()) != null) {

				// An IOException on one entry skips only that entry. Extraction continues with the
				// next.
				try {
					String fileName = ze.getName();

					if (!ze.isDirectory()) {

						// Spaces become underscores before resolving. For example, "my file.txt"
						// is written as "my_file.txt".
						fileName = fileName.replace(' ', '_');

						File newFile = resolveInRoot(rootDir, fileName);
						newFile.getParentFile().mkdirs();
						newFile.createNewFile();

						FileOutputStream fos = new FileOutputStream(newFile);
						try {
						int nBytesread = 0;

						// ZipInputStream.read returns only the bytes of the current entry.
						while ((nBytesread = zis.read(buffer)) > 0) {
							fos.write(buffer, 0, nBytesread);
						}

						fos.flush();
						} finally {
							fos.close();
						}
					}

					// if the container data is found, extract the content to the
					// container structure
					if (fileName.equals("Container.dat")) {
						// Runs as soon as this entry is written, before any later ZIP entries. It
						// is resolved against rootDir, so only a top-level "Container.dat"
						// matches.
						if (!extractContainerFiles(fileName))
							return false;
					}
				} catch (IOException e) {
					e.getMessage();
				}
			}

			zipFile.delete();
			// Close the last file
			zis.close();
			} finally {
				zis.close();
			}

		} catch (FileNotFoundException e2) {
			e2.getMessage();
			return false;
		} catch (IOException e3) {
			e3.getMessage();
			return false;
		}
		return true;
	}

	/**
	 * Loads and saves one file from the server in the temporary file block by block
	 * @return True .. Everything Ok
	 */
	private boolean loadFileFromServer() {

		// Downloads urlName into rootDir/temp.zip, replacing any existing file.
		try {

			// open the URL stream

			URL url = new URL(urlName);
			InputStream is = url.openStream();
			try {

			File zipFile = new File(rootDir, zipFileName);

			if (zipFile.exists()) {
				zipFile.delete();
			}

			zipFile.createNewFile();

			FileOutputStream zipOutput = new FileOutputStream(zipFile);
			try {

			byte[] buffer = new byte[512];

			boolean goOn = true;
			int bufBytes = 0;
			int dataInBuffer = 0;

			// download loop
			while (goOn) {

				// send status information to listener
				onDownloadedBytesChanged(dataInBuffer);

				// The buffer is zeroed on every pass, but only the bytes actually read are
				// written.
				for (int i = 0; i < 512; i++)
					buffer[i] = 0;

				// read to buffer
				try {
					bufBytes = is.read(buffer);
				} catch (Exception ex) {
					bufBytes = 0;
					String s = ex.getMessage();
					throw ex;
				}

				if (bufBytes >= 0)
					goOn = true;
				else
					goOn = false;

				// The final -1 is added too. The loop ends before that total is reported.
				dataInBuffer += bufBytes;

				// and only write the data, which is in the buffer
				if (bufBytes > 0) {
					if (bufBytes < 512) {
						zipOutput.write(buffer, 0, bufBytes);
					}

					else {
						zipOutput.write(buffer);
					}
				}
			}

			is.close();
			zipOutput.flush();
			zipOutput.close();
			} finally {
				zipOutput.close();
			}
			} finally {
				is.close();
			}

		} catch (Exception ex) {

			String s = ex.getMessage();
			return false;
		}

		return true;
	}

	/**
	 * This method downloads the ZIP file and unzips the
	 * files into the target directory.
	 * @return True : Everything was successful
	 * False : Error occurred
	 */
	public boolean downLoad() {

		// ZIP path: the file is extracted only after the download succeeds.
		if (loadFileFromServer()) {
			return extractZipFile();
		}
		return false;
	}

	/**
	 * This method downloads the ZIS file and unzips the
	 * files into the target directory.
	 * @return True : Everything was successful
	 * False : Error occurred
	 */
	public boolean downloadZisFileFromServer() {

		// GZIP path: the download is decompressed into the "data" file.
		if (loadFileFromServer()) {
			return this.extractFromZisFile();
		}
		return false;
	}

	/**
	 * Sends the status of the download process to the listener
	 */
	@Override
	public void onDownloadedBytesChanged(int nrBytes) {
		// The listener is optional. Without one, progress is dropped.
		if (listener != null)
			listener.onDownloadedBytesChanged(nrBytes);
	}

	/**
	 * Sends the status of the unzip process to the listener
	 */
	@Override
	public void onExtractedChanged(int extractedFiles, int nrTotalFiles) {
		if (this.listener != null)
			this.listener.onExtractedChanged(extractedFiles, nrTotalFiles);
	}

	/**
	 * Returns the current download listener
	 */
	public IDownloaderListener getDownloadListener() {
		return listener;
	}

	/**
	 * Sets the download listener
	 */
	public void setDownloadListener(IDownloaderListener newListener) {
		this.listener = newListener;
	}
}
