package com.tellaria.arch.service.logging;

import com.tellaria.arch.config.FileInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.security.AccessController;
import java.text.SimpleDateFormat;
import java.util.Date;


/**
 * Supports having messages in a file with rollover
 * capabilities. Once the file exceeds its maximum size it
 * is either reset or backed up to a file with a date suffix.
 */
public class FileHandler extends Handler
{
  protected static String lineSeparator = System.getProperty("line.separator");


  /**
   * In KB; the constructor multiplies by 1024, so the smallest limit is 256 * 1024 = 262144 bytes.
   */
  protected static final long MinFileSize = 256;
  /**
   * Also serves as the upper cap for the file count.
   */
  protected static final long MinFileCount = 12;

  private static final String RollOverSuffix_DateFormat ="MM.dd.yyyy_HH.mm.ss";

  // FileConfigInfo backing this Handler implementation
  protected FileInfo fi;

  // Actual absolute file name of the file represented by this handler
  protected String   fileName;

  // java.io.File initialized with the name of the file represented by this hndlr
  protected File             file;

  // Absolute path of the file. This is derived from the java.io.File object
  protected String           absolutePath;

  // Writer to the file defined via the handler
  protected PrintWriter      writer;

  // Underlying stream of above writer
  protected FileOutputStream outputStream;

  // Similar to the size() in Buffer, storing the current bytes of the file
  // written so far
  protected long             currentSize;

  // if a size is set, if the file contents exceeds the given size it will be
  // discarded/truncated and will starts off the message writing from beginning
  // of the file
  protected boolean          reset;

  protected long             maxFileSize;

  protected long             maxFileCount;

  protected FilenameFilter   filter;

  protected SimpleDateFormat rollOverDateSuffixFormat;



  /**
   * Creates a handler for the specified file with the default
   * size and file count.
   */
  public FileHandler(String fileName) throws IOException
  {
    // Uses a 256 KB limit, rollover rather than reset, and 12 files.
    this(new FileInfo(fileName), MinFileSize, false, MinFileCount );
  }


  /**
   * Creates an instance of FileHandler.
   * @param fi Fileinfo representing the File to be written implicitly
   */
  public FileHandler(FileInfo fi, long maxFileSize, boolean reset, long maxFileCount)
      throws IOException
  {
    // The maximum number of files that can be generated has to be restricted,
    // otherwise high transaction rates would lead to a huge amount of log files

    maxFileCount = ((maxFileCount > MinFileCount) ? MinFileCount : maxFileCount);

    this.fi           = fi;
    this.fileName     = fi.getAbsolutePath();

    // maxFileSize is given in KB and raised to at least MinFileSize. For example, 100 gives 262144
    // bytes and 1000 gives 1024000 bytes.
    this.maxFileSize = Math.max(maxFileSize, MinFileSize)*1024; // File size would be in KB. Convert it to bytes
    // After the cap above, values below 2 become 12, so the count always ends in the range 2 to
    // 12.
    this.maxFileCount = (maxFileCount < 2 ? MinFileCount : maxFileCount);
    this.reset        = reset;

    // Matches the live file and its backups, since backups are named fileName plus "_" and a date
    // suffix. Any other file starting with the same name also matches.
    this.filter = new FilenameFilter(){
        public boolean accept(File dir, String name)
        {
          return (name.startsWith(fi.file.getName()));
        }
      };

    // Only used inside the synchronized write, so a single shared instance is used by one thread
    // at a time.
    this.rollOverDateSuffixFormat = new SimpleDateFormat(RollOverSuffix_DateFormat);

    this.file = new File(fileName);
    boolean result;

    // Missing parent directories are created first. If either the directories or the file cannot
    // be created, an IOException is thrown.
    if (!file.exists())
    {
      // First create the parent hierarchy if one does not exist
      File parentFile = file.getParentFile();
      if (parentFile != null && !parentFile.exists())
      {
        result = parentFile.mkdirs();
        if (!result)
        {
          throw new IOException("Unable to create file [" + fileName + "]");
        }
      }

      // Now create the file
      result = file.createNewFile();
      if (!result)
      {
        throw new IOException("Unable to create file [" + fileName + "]");
      }
    }

    this.absolutePath = file.getAbsolutePath();
    // Append mode keeps earlier content, and currentSize starts from the existing length so the
    // limit counts it.
    this.outputStream = new FileOutputStream(file, true);
    this.writer = new PrintWriter(outputStream);
    this.currentSize = file.length();
  }

  public void publish(LogRecord record)
  {
    if (formatter == null)
      return;

    String formattedString = formatter.format(record);
    write(formattedString);
  }

  /**
   * Synchronized so the size check, the write and any reset or rollover happen together for each
   * message.
   */
  protected synchronized void write(String message)
  {
    if (message == null)
      message =  "null";

    int len = message.length();

    // A message that reaches the limit exactly is still appended.
    if ((currentSize + len) <= maxFileSize)
    {
      writer.print(message);
      writer.flush();
      currentSize += len;
    }
    else // Decide on the rollover or the reset case
    {
      // Reset truncates the file and starts over without keeping a backup.
      if (reset)
      {
        try
        {
          // The writer is closed before the file is reopened for truncation.
          flush();
          close();

          // Setting 0 at the beginning of file
          outputStream = new FileOutputStream(fileName, false);
          outputStream.write(0);
          outputStream.close();

          this.outputStream = new FileOutputStream(fileName, true);
          this.writer = new PrintWriter(outputStream);
          // The size is re-read from disk after truncation.
          this.currentSize = file.length();

          // Write the Message
          writer.print(message);
          writer.flush();
          currentSize += len;

        }
        catch(Exception exception)
        {
          throw new RuntimeException("Unable to reset the file " +
            exception.getMessage(), exception);
        }
      }
      else // Rollover Case.
      {
        // Back up the file to one with a date suffix and start it anew
        String rolledupFileName = fileName + "_" + rollOverDateSuffixFormat.format(new Date());

        try
        {
          // Pruning runs before the new backup is written, so the count does not include the
          // backup about to be made.
          ensureRollOverCount();

          flush();
          close();

          // Copy the content into the backup file
          FileInputStream fis = new FileInputStream(file);
          byte[] data = new byte[fis.available()];
          fis.read(data);
          fis.close();

          File bakFile = new File(rolledupFileName);
          FileOutputStream bos = new FileOutputStream(bakFile);
          bos.write(data);
          bos.flush();
          bos.close();

          // Setting 0 at the beginning of file
          outputStream = new FileOutputStream(file, false);
          outputStream.write(0);
          outputStream.close();

          this.outputStream = new FileOutputStream(file, true);
          this.writer = new PrintWriter(outputStream);
          this.currentSize = file.length();
        }
        catch(Exception ex)
        {
          throw new RuntimeException("Unable to roll over the file " +
                                     ex.getMessage(), ex);
        }

        // Write the Message
        writer.print(message);
        writer.flush();
        currentSize += len;
      }
    }
  }

  /**
   * Should be called before doing the roll over.
   * Gets the files in the log directory whose names start with the log
   * file's name, compares their count with the maxFileCount and if more,
   * removes the one modified least recently.
   */
  protected void ensureRollOverCount()
  {
    // The live file is counted along with the backups. At most one file, the one with the smallest
    // lastModified, is deleted per call.
    File logDir = file.getParentFile();
    File[] rolledFiles = logDir.listFiles(filter);
    if (rolledFiles.length > this.maxFileCount)
    {
      File oldestFile = null;
      long oldestTime = Long.MAX_VALUE;

      for (int i = rolledFiles.length; --i >=0; )
      {
        if (oldestTime > rolledFiles[i].lastModified())
        {
          oldestTime = rolledFiles[i].lastModified();
          oldestFile = rolledFiles[i];
        }
      }

      // Now delete the oldest file
      if (oldestFile != null)
      {
        oldestFile.delete();
      }
    }
  }

  public void flush()
  {
    writer.flush();
  }


  /**
   * Closing the PrintWriter also closes outputStream. write reopens both after a reset or
   * rollover.
   */
  public void close()
  {
    writer.close();
  }

  public String getAbsolutePath()
  {
    return absolutePath;
  }
}
