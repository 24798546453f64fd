package com.sylatra.hdvideoplayer;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class Utils {

	/**
	 * When the vault table is empty, as after the app's data is cleared, reads its rows back from
	 * photosTableBackup.txt in the vault, so that vault folders keep their phone folder.
	 */
	public void restorePhotoVaultTableData(Context context) {
		DatabaseHelper dbh = new DatabaseHelper(context);
		File backup = new File(Environment.getExternalStorageDirectory() + "/.Secured/.SystemData/.Images/photosTableBackup.txt");
		if (!dbh.generateBackupFileForPhotosTable().isEmpty() || !backup.exists()) {
			return;
		}
		try {
			BufferedReader reader = new BufferedReader(new FileReader(backup));
			String line;
			while ((line = reader.readLine()) != null) {
				String[] row = line.split("\t", 2);
				if (row.length == 2) {
					dbh.insertintophotovoltTable(row[1], row[0]);
				}
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** The paths of the pictures (JPG, JPEG, PNG, GIF, TIFF) at the top level of a folder. */
	public static ArrayList<String> getImagesinDirectory(String directoryPath) {
		ArrayList<String> photoPaths = new ArrayList<String>();
		for (File subfile : new File(directoryPath).listFiles()) {
			String tmpstring = subfile.getName().toUpperCase();
			if (tmpstring.endsWith("JPG") || tmpstring.endsWith("JPEG") || tmpstring.endsWith("PNG") || tmpstring.endsWith("GIF") || tmpstring.endsWith("TIFF")) {
				photoPaths.add(subfile.getPath());
			}
		}
		return photoPaths;
	}
}
