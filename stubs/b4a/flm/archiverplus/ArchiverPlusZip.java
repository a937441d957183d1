// Stand-in for the B4A library class b4a.flm.archiverplus.ArchiverPlusZip over java.util.zip.
package b4a.flm.archiverplus;

import anywheresoftware.b4a.BA;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Adds files to a zip archive (created when absent), under the root folder set. When eventName is not empty it
 * raises eventName_ZipProgression (request code, file, percent) and eventName_ZipResult (request code, error
 * message, "" on success). Encryption is never asked for by the callers and is not done.
 */
public class ArchiverPlusZip {
    private boolean compression = true;
    private String rootFolder = "";

    public void setZipCompression(boolean compress) {
        compression = compress;
    }

    public void setZipEncryption(boolean encrypt) {
    }

    public void setRootFolderInZip(String folder) {
        rootFolder = folder;
    }

    public void AddFileToZip(BA ba, String sourceFile, String zipFile, String eventName) {
        String ev = eventName.toLowerCase(BA.cul);
        String error = "";
        try {
            addFile(new File(sourceFile), new File(zipFile));
            if (ev.length() > 0) ba.raiseEvent(this, ev + "_zipprogression", 0, sourceFile, 100f);
        } catch (IOException e) {
            error = String.valueOf(e.getMessage());
        }
        if (ev.length() > 0) ba.raiseEvent(this, ev + "_zipresult", 0, error);
    }

    private void addFile(File source, File zip) throws IOException {
        File tmp = new File(zip.getPath() + ".tmp");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(tmp))) {
            if (zip.exists()) {
                try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
                    for (ZipEntry e; (e = in.getNextEntry()) != null; ) put(out, e.getName(), in.readAllBytes());
                }
            }
            String name = rootFolder.length() == 0 ? source.getName() : rootFolder + "/" + source.getName();
            try (InputStream in = new FileInputStream(source)) {
                put(out, name, in.readAllBytes());
            }
        }
        Files.move(tmp.toPath(), zip.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }

    private void put(ZipOutputStream out, String name, byte[] data) throws IOException {
        ZipEntry e = new ZipEntry(name);
        if (!compression) {
            CRC32 crc = new CRC32();
            crc.update(data);
            e.setMethod(ZipEntry.STORED);
            e.setSize(data.length);
            e.setCompressedSize(data.length);
            e.setCrc(crc.getValue());
        }
        out.putNextEntry(e);
        out.write(data);
        out.closeEntry();
    }
}
