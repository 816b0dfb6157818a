/*
 * Builds the license service from a local key file. getLicense rejects the remote model, reads
 * license.key at the code source location of this class, decodes its characters, parses the XML
 * down to the license element and creates the LicenseImpl singleton from it. The element is kept
 * in the static parsedContent, so parseXMLData must run before createLicenseImpl; parseXMLData
 * also creates the shared XMLWorker that getTopElement uses.
 */
package com.tellaria.arch.service.license;

import com.tellaria.arch.config.AbstractConfigInfo;
import com.tellaria.arch.resource.ResourceException;
import com.tellaria.arch.xml.XMLWorker;
import com.tellaria.arch.xml.XMLWorkerException;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.ProtectionDomain;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class LicenseHelper {

	public static final String LicenseModelNotSupported = "Remote Licensing not supported ";
	public static final String LicenseFile = "license.key";
	private static XMLWorker xmlWorker;
	private static Object parsedContent;

	public static LicenseImpl getLicense(LicenseConfiguration config)
									throws LicenseException {

		try {

			LicenseInfo info =
					(LicenseInfo)config.getConfigInfo();

			Object data = null;

			// The comparison ignores case and is false for a null model, so any model other than
			// remote, null included, reads the local file.
			if ("remote".equalsIgnoreCase(info.getLicenseModel()) )

				throw new LicenseException(LicenseModelNotSupported);

			else try {

				data = getLocalLicenseData();

			} catch (IOException ioe) {

				throw new LicenseException(ioe);
			}

			Object resourceContent = getLicenseStream(data);

			parseXMLData(resourceContent);

			return createLicenseImpl();

		} catch (ResourceException re) {

			throw new LicenseException(re);
		}
	}

	/**
	 * create a new license instance and initialize it with the parsed
	 * XML element.
	 */
	protected static LicenseImpl createLicenseImpl()
						throws ResourceException {

		LicenseImpl licenseImpl = null;

		licenseImpl = new com.tellaria.arch.service.license.LicenseImpl();;

		// Only an Element builds the initialized singleton, with resource type 0; otherwise the
		// returned instance comes from the no-argument constructor and holds no parsed details.
		if (!(parsedContent instanceof Document) && parsedContent instanceof Element) {

			Element e = (Element)parsedContent;
			licenseImpl = (LicenseImpl)LicenseImpl.createSingleton(e,

				(byte) 0);
		}
		return licenseImpl;
	}
        
	protected static void parseXMLData(Object resourceContent) {

		// Created once and kept for later calls; getTopElement reads through it when given a
		// stream.
		if (xmlWorker == null) xmlWorker = new XMLWorker();

		parsedContent = getTopElement(resourceContent);
	}

	protected static Object getXMLData(Object resourceContent) {

		parseXMLData(resourceContent);

		return parsedContent;
	}

	protected static Element getTopElement(Object resourceContent)
													throws LicenseException {

		if (resourceContent instanceof InputStream) try {

			Document doc = xmlWorker.read((InputStream)resourceContent);
			return AbstractConfigInfo.getElement(doc, "license");

		} catch (XMLWorkerException xwe) {

			throw new LicenseException("ErrorID_ErrorPreparingResource", xwe);

		} else if (resourceContent instanceof Element)

			return (Element)resourceContent;

		else throw new LicenseException("ErrorID_UnknownResourceType");
	}

	protected static InputStream getLicenseStream(Object data) {

		// Decodes with mode -1, then turns the result into bytes using the platform default
		// charset for the XML reader.
		data = prepareContent(data, -1);

		ByteArrayInputStream stream =
			new ByteArrayInputStream( (((String)data)).getBytes() );
		return stream;
	}

	static Class licenseHelperClass;
	protected static Object getLocalLicenseData()
							   throws IOException {

		Class c = licenseHelperClass;
		if (c == null) {
			try {
				c = Class.forName("com.tellaria.arch.service.license.LicenseHelper");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError (e.getMessage());
			}
			licenseHelperClass = c;
		}

		ProtectionDomain pd =
				 c.getProtectionDomain();
		// The path is joined to license.key with no separator, so a directory location such as
		// /app/classes/ gives /app/classes/license.key.
		URL url = pd.getCodeSource().getLocation();

		String path =
				url.getPath();

		FileInputStream fis =
					new FileInputStream(path + LicenseFile);

		// Sizes the buffer from available() and turns the bytes into text using the platform
		// default charset.
		byte content[] = new byte[fis.available()];

		fis.read(content);

		String data = new String(content);

		return data;
	}

	/**
	 * Encoding doubles each character code, but keeps the original when the doubled code falls
	 * from 128 to 154 or the character is a space; decoding halves each code except for a space,
	 * 'A' and '@'. Example: 'a' (97) encodes to code 194, and 194 decodes back to 97.
	 */
	protected static Object prepareContent(Object data, int mode) {

		String content = (String)data;

		char existingContent[] = new char[ content.length() ];

		content.getChars(0, content.length(), existingContent, 0);

		String newContent = "";

		for (int i = 0; i < existingContent.length; i++) {

			int ch = 0;

			if (mode == License.EncryptMode) {

				ch = (existingContent[ i ] <<1);
				if (ch > 127 && ch < 155 || existingContent[i] == ' ') {

					ch = existingContent[i];
				}


			} else {

				ch = (existingContent[ i ] >>1);
				switch (existingContent[i]) {

					case ' ':
						ch = existingContent[i];
						break;

					case 'A':
						ch = existingContent[i];
						break;

					case '@':
						ch = existingContent[i];
						break;
				}
			}
			newContent += (char)ch;
		}

		return newContent;
	}

	/**
	 * Adds codes[i % 15] to byte i when the sign for that position is positive and subtracts it
	 * otherwise, flipping the sign after every byte, starting from mode; each sum is cut to a
	 * byte, so 130 becomes -126, before it becomes a character.
	 */
	protected static Object prepareContentX(Object data, int mode) {

		String content = (String)data;

		String newContent = "";

		byte existingContent[] = content.getBytes();

		for (int i = 0; i < existingContent.length; i++) {

			int ch = existingContent[ i ];

			int decryptInt = ( ch + (mode * License.codes[ (i%15) ]));

			mode = (mode * -1);

			Integer wrappedDecryptInt = new Integer(decryptInt);

			newContent += (char)wrappedDecryptInt.byteValue();
		}

		return newContent;
	}
}
