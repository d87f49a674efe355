/*
 * Downloads and unpacks the remaining parts of a progressively downloaded zave. process parses the
 * part list from documentInfo.proj, or from documentInfo.xml when that is absent, decrypting it
 * with the magazine's key. For each part whose id is not yet an entry in the parts folder, it
 * builds a download task and an unzip task. Download is linked to unzip, and the pair is chained
 * after the previous unzip task, so parts run strictly one after another. Progress is split evenly
 * across parts, and parts that already exist are credited at once.
 */
package com.mirivio.android.download.zave;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ralvavan.events.GenericEvent;
import com.ralvavan.tasks.Task;
import com.ralvavan.utils.SafeHandler;
import com.ralvavan.utils.StringUtils;
import com.ralvavan.utils.web.DownloadUrlTask;
import com.ralvavan.utils.zave.ZaveDownloadManager;
import com.ralvavan.zip.UnzipTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.util.Func0;
import com.mirivio.android.util.ZAveUtil;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import lombok.SneakyThrows;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ZavePartBuilderTask extends Task<String, Object, String>
{
    /**
     * The progress budget divided among the parts in process; if setTotalProgress is not called
     * first, every weight is 0.
     */
    private int _totalProgress;
    /**
     * The tail of the task chain. Each new download task is linked after it, and it is only
     * written inside the posted runnable.
     */
    private UnzipTask _lastUnzipTask;
    private Context context;
    /**
     * The id of the part whose download task is handed to setPlayBackHead.
     */
    private String _firstPart;
    private String zavePath;
    private String volumeId;

    public void setFirstDownloadedPart(String partFile)
    {
        _firstPart = partFile;
    }
    
    /**
     * The base URL that part paths are appended to. It stays null when the constructor's
     * downloadUrl is empty.
     */
    private String _downloadUrl;
    /**
     * The parsed parts, stored as Part objects. It is null until parseParts first runs.
     */
    private List _parts;
    
    /**
     * When an unzip task reports an exception, this tries to delete its target, whose name is the
     * part id. A later run then does not find that entry and queues the part again.
     */
    GenericEvent _exceptionListener = (sender, args) -> {
        try
        {
            if(sender instanceof UnzipTask )
            {
                UnzipTask task = (UnzipTask)sender;
                // delete the part that failed to unzip
                String targetPath = task.getTargetPath();
                new File(targetPath).delete();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    };

    /**
     * Polled before each part, and its result is cast to Boolean. A true value stops any further
     * parts from being queued.
     */
    private final Func0 mIsDownloadAborted;

    FileFilter dirFilter = file -> file.isDirectory();

    private final Callback mCallback;
    
    public ZavePartBuilderTask(
        Context context, String zavePath, String downloadUrl, String bookTitle, String volumeId, final Callback callback, final Func0 isDownloadAborted)
    {
        this.context = context;
        this.zavePath = zavePath;
        this.volumeId = volumeId;
        this.mCallback = callback;
        this.mIsDownloadAborted = isDownloadAborted;
        Uri url = Uri.parse(downloadUrl);
        
        if (!StringUtils.isNullOrEmpty(downloadUrl))
        {
            // Cuts the last path segment off the URL. For a URL ending in /parts/doc.zip,
            // everything up to and including /parts/ is kept.
            _downloadUrl = downloadUrl.substring(0, downloadUrl.lastIndexOf(url.getLastPathSegment()));
        }
    }

    public static String getZavePartsFolderPath(String zavePath)
    {
        return ZaveDownloadManager.createZavePartFolder(zavePath);
    }
    
    /**
     * Returns the names of both files and folders, or an empty list when the folder does not
     * exist. process treats a part as present when its id is among these names.
     */
    public static List getPartsList(String zavePath)
    {
        File dir = new File(zavePath);
        if (dir.exists())
        {
            return new ArrayList(Arrays.asList(dir.list()));
        }
        return new ArrayList();
    }

    public void setTotalProgress(int totalProgress)
    {
        _totalProgress = totalProgress;
    }
    
    /**
     * _id names the unzipped entry in the parts folder. _partName is the relative path used both
     * for the URL and for the local zip file.
     */
    class Part
    {
        String _id;
        String _partName;
    }

    /**
     * Returns null when the node has no attributes or lacks the named one.
     */
    private static String attributeValue(Node node, String att)
    {
        if(node.getAttributes() != null)
        {
            Node attr = node.getAttributes().getNamedItem(att);
            if(attr != null)
            {
                return attr.getNodeValue();
            }
        }
        return null;
    }

    /**
     * Returns false when the info file is missing or parsing fails. Because _parts is assigned
     * before reading, any later call returns true with whatever was collected.
     */
    private boolean parseParts()
    {
        // Parts were already parsed
         if(_parts != null)
        {
            return true;
        }

        _parts = new ArrayList();
        boolean result = true;
        try
        {
            String infoFilename = zavePath + "/documentInfo.proj"; 
			File infoFile = new File(infoFilename);
			if (!infoFile.exists())
				infoFilename = zavePath + "/documentInfo.xml";

        	InputStream fileInputStream = new FileInputStream(infoFilename);
            // When no local magazine matches volumeId, a null key is passed to the decryption.
            Magazine magazine = ((Magazine)(Application.getAppComponent().contentProvider().getLocalContent(this.volumeId)));

            InputStream documentInfoInputStream = ZAveUtil.getDecryptedInputStream(fileInputStream, magazine == null ? null : magazine.getDecryptKey());
            try
            {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                Document doc = builder.parse(documentInfoInputStream);
    
                Element xmlNode = doc.getDocumentElement();
    
                // Only the first resources element is used. Each element child becomes a part, and
                // a missing id or path attribute gives null.
                if (
                	xmlNode.getElementsByTagName("resources") != null && 
    	        	xmlNode.getElementsByTagName("resources").getLength() > 0)
                {
	                if (xmlNode.getElementsByTagName("resources").item(0).getChildNodes() != null && xmlNode.getElementsByTagName("resources").item(0).getChildNodes().getLength() > 0)
	                {
	                    int nCount = xmlNode.getElementsByTagName("resources").item(0).getChildNodes().getLength();
	                    
	                    for(int i = 0; i < nCount; i++)
	                    {
	                        Node resourceNode = xmlNode.getElementsByTagName("resources").item(0).getChildNodes().item(i);
	                        // Skips whitespace, text and comment nodes that sit between resource
	                        // elements.
	                        if (resourceNode.getNodeType() != Node.ELEMENT_NODE)
	                            continue;
	                        Part part = new Part();
	                        part._id = attributeValue(resourceNode, "id");
	                        part._partName = attributeValue(resourceNode, "path");
	                        _parts.add(part);
	                    }
	                }
                }
            }
            catch(Exception e)
            {
                Log.e(this.getClass().getSimpleName(), "Could not parse parts of progressively downloaded zave", e);
                result = false;
            }
            finally
            {
                // The decrypted stream is closed on its own only when it is a different object,
                // and the file stream is always closed.
                if (documentInfoInputStream != null && documentInfoInputStream != fileInputStream)
                    Application.getAppComponent().fileUtil().closeStream(documentInfoInputStream);
                Application.getAppComponent().fileUtil().closeStream(fileInputStream);
            }
        }
        catch(FileNotFoundException e)
        {
        	Log.e(getClass().getSimpleName(), "Could not find file", e);
        	result = false;
        }
        
        return result;
    }

    @SneakyThrows
    protected String process(String filePath)
    {
        if(!parseParts())
        {
            // The checked exception escapes without a throws clause because of @SneakyThrows.
            throw new Exception("Could not parse first part of zave");
        }
        
        // each part counts twice: once for download, once for unzip
        double step = (_totalProgress / (_parts.size() * 2 * 1.0));
        double downloadProgressWeight = (step * 1.9);
        double unzipProgressWeight = (step * 0.1);
        int nSkippedPart = 0;
        
        String zavePartsPath = getZavePartsFolderPath(zavePath);
        List parts = getPartsList(zavePartsPath);
        
        DownloadUrlTask firstPartTask = null;
        for (Part part : (List<Part>) _parts)
        {
            // On abort the callback is told once and the loop ends. Tasks already chained stay
            // linked, and parts skipped so far are still credited.
            if((Boolean) mIsDownloadAborted.call())
            {
                mCallback.onDownloadStopped();
                break;
            }
            
            String id = part._id;
            if (parts.contains(id)==false)
            {
                String partName = part._partName;
                String url = _downloadUrl + partName;
                // Zips are downloaded into a zip subfolder of the parts folder, which is created
                // here if it is missing.
                String destinationFolderPath = zavePartsPath + File.separator  + "zip" + File.separator ;
                String destZipPath = destinationFolderPath + partName;

                File destinationFolderFile = new File(destinationFolderPath);
                if(!destinationFolderFile.exists())
                {
                    destinationFolderFile.mkdirs();
                }

                String unzippedPartFilePath = zavePartsPath + File.separator  + id;
                File zavePartsFolder = new File(zavePartsPath);
                // A part whose id or path resolves outside the parts folder, such as a path of
                // ../x.zip, is logged and skipped, and it receives no progress credit.
                if (!isWithinFolder(zavePartsFolder, new File(destZipPath))
                        || !isWithinFolder(zavePartsFolder, new File(unzippedPartFilePath)))
                {
                    Log.e(getClass().getSimpleName(), "Ignoring zave part outside of parts folder: " + id);
                    continue;
                }
                if(!new File(unzippedPartFilePath).exists())
                {
                    DownloadUrlTask downloadRemainingParts = new DownloadUrlTask(context, url, destZipPath); 
                    
                    downloadRemainingParts.setProgressWeight(downloadProgressWeight);
                    // Both tasks carry partId and urlPath in a tag map, which is created only when
                    // the task has no tag yet.
                    HashMap downloadRemainingPartsHashMap = (HashMap<String, Object>)downloadRemainingParts.getTag();
                    if (downloadRemainingPartsHashMap == null)
                    {
                        downloadRemainingPartsHashMap = new HashMap<String, Object>();
                        downloadRemainingParts.setTag(downloadRemainingPartsHashMap);
                    }
                    downloadRemainingPartsHashMap.put("partId", id);
                    downloadRemainingPartsHashMap.put("urlPath", url);

                    UnzipTask unzipRemainingParts = new UnzipTask(context, destZipPath, unzippedPartFilePath, true);
                    
                    unzipRemainingParts.setProgressWeight(unzipProgressWeight);
                    HashMap unzipRemainingPartsHashMap = (HashMap<String, Object>)unzipRemainingParts.getTag();
                    if (unzipRemainingPartsHashMap == null)
                    {
                    	unzipRemainingPartsHashMap = new HashMap<String, Object>();
                    	unzipRemainingParts.setTag(unzipRemainingPartsHashMap);
                    }
                    unzipRemainingPartsHashMap.put("partId", id);
                    unzipRemainingPartsHashMap.put("urlPath", url);
                    
                    //to detect that something has gone wrong
                    unzipRemainingParts.addWeakExceptionListener(_exceptionListener);
                    
                    if(!TextUtils.isEmpty(_firstPart) && _firstPart.equals(id))
                    {
                        firstPartTask = downloadRemainingParts;
                    }
                    
                    // Chain the new tasks after the last queued unzip task
                
                    SafeHandler.getInstance().postAndWait( () -> {
                        downloadRemainingParts.linkedTo(unzipRemainingParts);
                        if (_lastUnzipTask == null)
                            linkedTo(downloadRemainingParts);
                        else
                            _lastUnzipTask.linkedTo(downloadRemainingParts);
                        _lastUnzipTask = unzipRemainingParts;
                    });
                }

                // Once the first part's task has been found, it is passed again on every later
                // iteration that handles a missing part.
                if(firstPartTask != null)
                {
                    setPlayBackHead(firstPartTask);
                }
            }
            else
            {
                nSkippedPart++;
            }
        }

        // Skipped parts are credited two steps each. For example, 2 skipped parts with a step of
        // 10 add 40.
        if (nSkippedPart > 0)
            getGlobalProgress().addGlobalProgress(nSkippedPart * downloadProgressWeight + nSkippedPart * unzipProgressWeight);
        
        // The real work happens in the chained tasks, so this task produces no value.
        return null;
    }
    
    /**
     * The trailing separator stops a sibling with the same prefix from matching, so parts2 is not
     * counted as inside parts. Canonical paths resolve .. segments before the comparison, and an
     * IOException escapes through process.
     */
    private static boolean isWithinFolder(File folder, File target) throws IOException
    {
        String folderPath = folder.getCanonicalPath();
        if (!folderPath.endsWith(File.separator))
        {
            folderPath = folderPath + File.separator;
        }
        return target.getCanonicalPath().startsWith(folderPath);
    }

    /**
     * Notified when process sees the abort flag set before queuing a part.
     */
    public interface Callback
    {
        void onDownloadStopped();
    }
}
