package com.tellaria.arch.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Describes a config file addressed by an absolute path, by a path relative to a base directory,
 * or as a class resource found through a hook class.
 */
public class FileInfo {

  public final static String PathType_Absolute = "absolute";  //Config attr value
  public final static String PathType_Relative = "relative";  //Config attr value
  public final static String PathType_Hooked = "hooked";  //Config attr value

  /**
   * The partial or absolute path of the file name.
   */
  public String name;
  /**
   * The resolved value of the <code>pathType</code> attribute.
   */
  public String pathType;
  /**
   * The base directory of the file.
   * If the <code>pathType</code> attribute value is "relative"
   * the name is resolved against this path.
   * Otherwise the name is complete by itself and the <code>path</code> value
   * is just for information.
   */
  public String path;
  /**
   * The fully qualified name of the class the file is loaded relative to
   * as a resource when the <code>pathType</code> is "hooked".
   */
  public String hookName;

  public boolean isRelative;
  public boolean isHooked;
  /** The name with path value applied. */
  public String qName;
  public File file;
  public Class hook;

  /**
   * Creates a FileInfo object with name unset, the path value set to the user.home
   * system property and isPacked false.
   */
  public FileInfo() {
    // The base path defaults to user.home. A relative file with a null path instead falls back to
    // env.app.home when packed.
    this(null, System.getProperty("user.home"));
  }
  /**
   * Creates a FileInfo object with the path value set to the user.home system property
   * and isPacked false.
   */
  public FileInfo(String name) {
    this(name, System.getProperty("user.home"));
  }
  /**
   * Creates a FileInfo object with the specified values and isPacked false.
   */
  public FileInfo(String name, String home) {
    this.name = name;
    this.path = home;
  }

  public boolean isPacked = false;

  /**
   * Pack this FileInfo. Resolves and caches the qualified name, the File
   * and the hook class so they are not recomputed on every use.
   */
  public void pack() {
    pack(false);
  }
  /**
   * Pack this FileInfo. Resolves and caches the qualified name, the File
   * and the hook class so they are not recomputed on every use.
   * If this FileInfo is already packed the behavior is determined by forcePack.
   * If forcePack is false, nothing is done.
   * If it is true a fresh pack is done.
   */
  public void pack(boolean forcePack) {
    if(isPacked && !forcePack) {
      return;
    }
    // Any pathType other than relative or hooked, including null, is treated as absolute.
    isRelative = PathType_Relative.equalsIgnoreCase(pathType);
    isHooked = PathType_Hooked.equalsIgnoreCase(pathType);
    //if pathType is unspecified the default value is absolute
    if(isRelative) {
      //if path was not specified use env.app.home as default.
      if(path == null) {
        path = System.getProperty("env.app.home");
      }
    }
    // Example: path "/opt/app" and name "conf/a.xml" on Unix give "/opt/app/conf/a.xml".
    qName = (isRelative) ? path + File.separatorChar + name : name;
    file = new File(qName);
    if(isHooked) {
      if(hookName == null) {
        // A hooked file with no hook name resolves against FileInfo's own class.
        hook = FileInfo.class;
      }
      else {
        try {
          hook = Class.forName(hookName);
        }
        catch(Exception ex) {
          throw new RuntimeException("Unable to load hook class " + hookName + " for file " + name, ex);
        }
      }
      URL url = hook.getResource(name);
      if(url == null) {
        throw new RuntimeException("Unable to load file " + name + " using hook " + hookName);
      }
      // For a hooked file, the qualified name becomes the file part of the resource URL.
      qName = url.getFile();
      file = new File(qName);
    }
    isPacked = true;
  }
  /**
   * Returns true if FileInfo is absolute, otherwise false.
   */
  public boolean isAbsolute() {
    pack();
    return (!isRelative && !isHooked);
  }
  /**
   * Returns true if FileInfo is relative, otherwise false.
   */
  public boolean isRelative() {
    pack();
    return isRelative;
  }
  /**
   * Returns true if FileInfo is hooked, otherwise false.
   */
  public boolean isHooked() {
    pack();
    return isHooked;
  }
  /**
   * Returns absolute path.
   */
  public String getAbsolutePath() {
    pack();
    return qName;
  }
  /**
   * Returns the java.io.File object.
   */
  public File getFile() {
    pack();
    return this.file;
  }
  /**
   * Returns true if the file exists, otherwise false.
   */
  public boolean exists() {
    pack();
    return this.file.exists();
  }
  /**
   * Gets the resource content as InputStream.
   */
  public InputStream getContent() {
    pack();
    try {
      return isHooked ? hook.getResourceAsStream(name) : new FileInputStream(file);
    }
    catch(Exception ex) {
      return null;
    }
  }

}
