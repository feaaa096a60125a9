/*
 * Static helpers for EMF models. The save and load methods write one or more EObjects as an XMI,
 * XSD or plain XML resource to a stream and read them back, and a string pair round-trips one
 * object through XMI text. The resource class is picked by a string key in getResource, and every
 * save and load passes the shared option map. Lookup helpers walk an object's whole containment
 * tree through eAllContents, collecting instances of one type or returning the first element with
 * a given id. Two byte/string functions escape raw bytes into readable text and decode that text
 * back.
 */
package com.ibm.rational.test.lt.models.wscore.utils.util;

import com.ibm.rational.test.lt.models.ws.LoggingUtil;
import com.ibm.rational.test.lt.models.wscore.datamodel.adaptation.IElementReferencable;
import com.ibm.rational.test.lt.models.wscore.datamodel.adaptation.IResourceProxy;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.Request;
import com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.Wsdl;
import com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.WsdlPart;
import com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.WsdlPort;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceImpl;
import org.eclipse.xsd.util.XSDResourceImpl;

public class EmfUtils
{
	/**
	 * Passed to every save and load below and filled once by the static block. It is public and
	 * mutable, so a change made by any caller affects all later serialization.
	 */
	public static final Map<String, Object> DEFAULT_SERIALIZATION_OPTIONS = new HashMap<String, Object>();
	static
	{	
		DEFAULT_SERIALIZATION_OPTIONS.put(XMLResource.OPTION_DECLARE_XML,Boolean.TRUE);
		DEFAULT_SERIALIZATION_OPTIONS.put(XMLResource.OPTION_ENCODING, "UTF-8");
		DEFAULT_SERIALIZATION_OPTIONS.put(XMLResource.OPTION_FORMATTED, Boolean.TRUE);		
	}

	public static final String UTF_8 = "UTF-8"; //$NON-NLS-1$
	
	public static final String XMI_RESOURCE = "xmi"; //$NON-NLS-1$
	public static final String XSD_RESOURCE = "xsd"; //$NON-NLS-1$	
	/**
	 * Used as the resource URI when a load gives none; the short loadAsUriKind treats it as a file
	 * path.
	 */
	public static final String DEFAULT_HREF = "fileref"; //$NON-NLS-1$
	
	
	/**
	 * Adds each non-null model to a fresh resource in array order, then saves it. An empty array
	 * still saves an empty resource; a null array throws NullPointerException.
	 */
	public static void saveAsUriKind(EObject[] models, OutputStream out, String resourceKind, String uri) throws IOException
	{		
		
		Resource res = getResource(resourceKind,uri,true);		
		for (int i = 0 ; i < models.length ; i++ ) if (models[i] != null) res.getContents().add(models[i]);	
		
		res.save(out,DEFAULT_SERIALIZATION_OPTIONS);
	}

	public static void saveAsUriKind(EObject model, OutputStream out, String resourceKind, String uri) throws IOException
	{		
		saveAsUriKind(new EObject[]{model}, out, resourceKind, uri);
	}	
	
	public static EObject[] loadAsUriKind(InputStream in, String resourceKind) throws Exception
	{
		return loadAsUriKind(in,resourceKind,DEFAULT_HREF,true);
	}
		
	public static EObject[] loadAsUriKind(InputStream in, String resourceKind, String uri, boolean isFile) throws Exception
	{
		// The URI only names the resource; the content itself is read from in.
		Resource res = getResource(resourceKind,uri,isFile);
		res.load(in,DEFAULT_SERIALIZATION_OPTIONS);
		
		// The top-level objects come back in document order; an empty document gives an empty
		// array.
		EList contents = res.getContents();
		EObject[] models = new EObject[contents.size()];
		return (EObject[]) contents.toArray(models);
	}

	/**
	 * "xmi" selects XMI, "xsd" selects XSD, and any other kind, including null, falls back to
	 * plain XML. When isFile is set, createFileURI turns a file-system path into a file URI;
	 * otherwise uri is parsed as given.
	 */
	private static Resource getResource(String resourceKind, String uri, boolean isFile)
	{
		URI resourceUri = isFile ? URI.createFileURI(uri) : URI.createURI(uri);
		if (XMI_RESOURCE.equals(resourceKind)) return new XMIResourceImpl(resourceUri);
		if (XSD_RESOURCE.equals(resourceKind)) return new XSDResourceImpl(resourceUri);
		return new XMLResourceImpl(resourceUri);
	}

	/**
	 * Returns null when obj is null or when saving fails. A failure is logged rather than thrown.
	 */
	public static String serializeEObject(EObject obj) throws Exception
	{
		ByteArrayOutputStream out = null;
		String rawXmi = null;
		try
		{
			out = new ByteArrayOutputStream();
			if (obj != null)
			{
				saveAsUriKind(obj, out, XMI_RESOURCE, DEFAULT_HREF);
				// Decodes with UTF-8 to match the encoding set in the default options.
				rawXmi = new String(out.toByteArray(),UTF_8);
			}		
		}
		catch (Throwable e) {LoggingUtil.INSTANCE.error(EmfUtils.class,e);}
		finally
		{
			if (out != null) out.close();
		}
		return rawXmi;
	}
	
	/**
	 * Unlike the string form, failures propagate to the caller, and os is left open.
	 */
	public static void serializeEObject(EObject obj, OutputStream os) throws Exception
	{
		saveAsUriKind(obj, os, XMI_RESOURCE, DEFAULT_HREF);
	}

	/**
	 * Returns only the first top-level object. It returns null for null input, for a parse failure
	 * (logged) or for an empty resource.
	 */
	public static EObject deserializeEObject(String xmi) throws Exception
	{
		if (xmi == null) return null;

		EObject[] models = null;
		ByteArrayInputStream in = null;
		try
		{
			in = new ByteArrayInputStream(xmi.getBytes(UTF_8));
			models = loadAsUriKind(in, XMI_RESOURCE);
		}
		catch (Throwable e) {LoggingUtil.INSTANCE.error(EmfUtils.class,e);}
		finally
		{
			try
			{
				if (in != null) in.close();
			}
			catch (Throwable e)
			{
				LoggingUtil.INSTANCE.error(EmfUtils.class,e);
			}
		}
		return (models != null && models.length > 0) ? models[0] : null;
	}
	
	/**
	 * A null element adds nothing because the single-model version returns an empty array for
	 * null.
	 */
	public static IResourceProxy[] getIResourceProxy(EObject[] models)
	{
		List<IResourceProxy> list = new ArrayList<>();
		for (EObject m : models)
		{
			list.addAll(Arrays.asList(getIResourceProxy(m)));
		}
		return list.toArray(new IResourceProxy[list.size()]);
		
	}	
	
	/**
	 * The root comes first, then the descendants in eAllContents order, which is depth-first over
	 * containment.
	 */
	public static IResourceProxy[] getIResourceProxy(EObject model)
	{
		if (model == null) return new IResourceProxy[0];
		Iterator iter = model.eAllContents();
		List<IResourceProxy> list = new ArrayList<>();
		
		if (model instanceof IResourceProxy) list.add((IResourceProxy) model);
		for ( ; iter.hasNext() ; )
		{
			EObject obj = (EObject) iter.next();
			if (obj instanceof IResourceProxy) list.add((IResourceProxy) obj);
		}
		return  list.toArray(new IResourceProxy[list.size()]);
	}	

	/**
	 * A null element throws NullPointerException here, because getIElementReferencable(EObject)
	 * calls eAllContents without a null check.
	 */
	public static IElementReferencable[] getIElementReferencables(EObject[] models)
	{
		List<IElementReferencable> list = new ArrayList<>();
		for (EObject m : models)
		{
			list.addAll(Arrays.asList(getIElementReferencable(m)));
		}
		return list.toArray(new IElementReferencable[list.size()]);
		
	}	
	
	public static IElementReferencable[] getIElementReferencable(EObject model)
	{
		List<IElementReferencable> list = new ArrayList<>();
		if (model instanceof IElementReferencable) list.add((IElementReferencable) model);
		Iterator iter = model.eAllContents();
		for ( ; iter.hasNext() ; )
		{
			EObject obj = (EObject) iter.next();
			if (obj instanceof IElementReferencable) list.add((IElementReferencable) obj);
		}
		return list.toArray(new IElementReferencable[list.size()]);
	}	
	
	public static Request[] getRequests(EObject[] models)
	{
		List<Request> list = new ArrayList<>();
		for (EObject m : models)
		{
			list.addAll(Arrays.asList(getRequests(m)));
		}
		return list.toArray(new Request[list.size()]);
		
	}	
	
	public static Request[] getRequests(EObject model)
	{
		List<Request> list = new ArrayList<>();
		if (model instanceof Request) list.add((Request) model);
		Iterator iter = model.eAllContents();
		for ( ; iter.hasNext() ; )
		{
			EObject obj = (EObject) iter.next();
			if (obj instanceof Request) list.add((Request) obj);
		}
		return list.toArray(new Request[list.size()]);
	}	
	
	
	/**
	 * Takes a raw List; any element that is not an EObject fails the cast with ClassCastException.
	 */
	public static IElementReferencable[] getIElementReferencable(List models)
	{
		List<IElementReferencable> list = new ArrayList<>();
		for (Iterator i = models.iterator() ; i.hasNext(); )
		{
			EObject model = (EObject) i.next();
			list.addAll(Arrays.asList(getIElementReferencable(model)));
		}
		return list.toArray(new IElementReferencable[list.size()]);
	}	
	
	/**
	 * Checks only the descendants; the model itself is never added, unlike in getRequests.
	 */
	public static WsdlPort[] getWsdlPort(EObject model)
	{
		Iterator iter = model.eAllContents();
		List<WsdlPort> list = new ArrayList<>();
		for ( ; iter.hasNext() ; )
		{
			EObject obj = (EObject) iter.next();
			if (obj instanceof WsdlPort) list.add((WsdlPort) obj);
		}
		return list.toArray(new WsdlPort[list.size()]);
	}	 
	
	/**
	 * Models are searched in array order, and the first match wins; returns null if there is none.
	 */
	public static IElementReferencable getIElementReferencablesById(EObject[] models,String rptId)
	{
		for (EObject m : models)
		{
			IElementReferencable obj = getIElementReferencableById(m,rptId);
			if (obj != null) return obj;
		}
		return null;
		
	}	
	
	/**
	 * rptId must be non-null because equals is called on it; elements whose id is null never
	 * match. The root is tested before its descendants.
	 */
	public static IElementReferencable getIElementReferencableById(EObject model, String rptId)
	{
		if ((model instanceof IElementReferencable) && rptId.equals(((IElementReferencable) model).getId())) 
		{
			return (IElementReferencable) model;
		}
		
		Iterator iter = model.eAllContents();
		for ( ; iter.hasNext() ; )
		{
			EObject obj = (EObject) iter.next();
			if ((obj instanceof IElementReferencable) && rptId.equals(((IElementReferencable) obj).getId())) 
			{
				return (IElementReferencable) obj;
			}
		}
		return null;
	}	
	
	/**
	 * Reads the whole stream in chunks of up to 4096 chars. Neither the reader nor the stream is
	 * closed.
	 */
	public static String toStringFromUTF8Stream(InputStream in) throws IOException
	{
		InputStreamReader r = new InputStreamReader(in, UTF_8);
	    StringBuilder out = new StringBuilder();
	    char[] b = new char[4096];
	    for(int n; (n = r.read(b)) != -1;)
	    {
	        out.append(b, 0, n);
	    }		
	    return out.toString();
	}
	

	/**
	 * Builds a displayable string from raw bytes: control characters become \xHH,
	 * backslashes are doubled and CR/LF are optionally written as \r and \n.
	 */
	public static String createStringFromBytes(byte[] value, boolean isPrintable)
	{
		// A null array yields an empty string.
		if (value != null)
		{
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < value.length; i++)
			{
				byte b = value[i];
				if ((b == '\r') || (b == '\n'))
				{
					if (isPrintable)
					{
						if (b == '\r')
						{
							sb.append("\\r"); //$NON-NLS-1$
						}
						else
						{
							sb.append("\\n"); //$NON-NLS-1$
						}
					}
					else
					{
						// When isPrintable is false, CR and LF are copied raw.
						sb.append((char) b);
					}
				}
				else if ((b == 127) || (b < 32))
				{
					// no binary !
					sb.append("\\x"); //$NON-NLS-1$
					sb.append(toHexaString(b));
				}
				else
				{
					if (b == '\\')
					{
						// Doubling the backslash keeps a literal "\x41" in the data apart from an
						// escape when it is decoded.
						sb.append("\\\\"); //$NON-NLS-1$
					}
					else
					{
						sb.append((char) b);
					}
				}
			}
			return sb.toString();
		}
		return new String();
	}

	/**
	 * Expects 0 to 15. For 10: 10 + '0' gives ':', which is past '9', so adding 7 gives 'A'.
	 */
	private static char toUppercaseHexaValue(int v)
	{
		char ret = (char) v;
		ret += '0';
		if (ret > '9') ret += 7;
		return ret;
	}

	public static char[] toHexaString(byte b)
	{
		char[] ret = new char[2];
		// Masking after the shift keeps only the high nibble even for negative bytes. For -1, (-1
		// >> 4) & 0xF is 15.
		ret[0] = toUppercaseHexaValue(b >> 4 & 0xF);
		ret[1] = toUppercaseHexaValue(b & 0xF);
		return ret;
	}

	/**
	 * Reverses the escaping done by createStringFromBytes: \xHH, \\, \r and \n
	 * are decoded back into bytes.
	 */
	public static byte[] createBytesFromString(String str)
	{
		if (str != null)
		{
			// write(int) keeps only the low 8 bits, so a char above 0xFF loses its high byte.
			int length = str.length();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			for (int i = 0; i < length; i++)
			{
				char c = str.charAt(i);
				if (c == '\\')
				{
					// A backslash as the final char is dropped and nothing is written.
					if ((i + 1) < str.length())
					{
						char c2 = str.charAt(i + 1);
						if (c2 == 'x')
						{
							if ((i + 2) < str.length())
							{
								char c3 = str.charAt(i + 2);
								// An escape needs two chars after x, and the first must be hex.
								// For "\x41", the increments at 387, 394 and 417 plus the loop
								// step move past all four chars and write 0x41.
								if (((i + 3) < str.length()) && isHexaDigit(c3))
								{
									char c4 = str.charAt(i + 3);

									if (isHexaDigit(c4))
									{
										baos.write(getHexaValue(c3) * 16 + getHexaValue(c4));
									}
									else
									{
										// For "\x4G", the three chars x, 4 and G are written
										// literally and consumed.
										baos.write('x');
										baos.write(c3);
										baos.write(c4);
									}
									i++;
								}
								else
								{
									// Reached when c3 is not hex or is the last char. Both x and
									// c3 are written and consumed.
									baos.write('x');
									baos.write(c3);
								}
								i++;
							}
							else
							{
								// A string ending in "\x" writes just x.
								baos.write('x');
							}
						}
						else if (c2 == '\\')
						{
							baos.write('\\');
						}
						else if (c2 == 'r')
						{
							baos.write('\r');
						}
						else if (c2 == 'n')
						{
							baos.write('\n');
						}
						else
						{
							// An unknown escape such as "\t" writes 't' and drops the backslash.
							baos.write(c2);
						}
						i++;
					}
				}
				else
				{
					baos.write(c);
				}
			}
			return baos.toByteArray();
		}
		return new byte[0];
	}

	public static boolean isHexaDigit(char c)
	{
		if (((c >= '0') && (c <= '9')) || ((c >= 'A') && (c <= 'F')) || ((c >= 'a') && (c <= 'f')))
		{
			return true;
		}
		return false;
	}

	public static byte getHexaValue(char c)
	{
		if ((c >= '0') && (c <= '9'))
		{
			return (byte) (c - '0');
		}
		else if ((c >= 'A') && (c <= 'F'))
		{
			return (byte) (c - 'A' + 10);
		}
		else if ((c >= 'a') && (c <= 'f'))
		{
			return (byte) (c - 'a' + 10);
		}
		// Non-hex chars map to 0; createBytesFromString calls isHexaDigit before using this.
		return 0;
	}
	
	public static WsdlPart[] getWsdlPart(Wsdl wsdl)
	{
		// Only descendants are tested; the Wsdl object itself is not added.
		Iterator iter = wsdl.eAllContents();
		List<WsdlPart> list = new ArrayList<>();
		for ( ; iter.hasNext() ; )
		{
			EObject obj = (EObject) iter.next();
			if (obj instanceof WsdlPart) list.add((WsdlPart) obj);
		}
		return list.toArray(new WsdlPart[list.size()]);
	}			
	
}
