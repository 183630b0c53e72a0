/*
 * Fills a JCoRecord from an XML document, converting each text value according to the field's type
 * in the record's metadata. parse and the static readXMLDocument helpers each build an XMLReader
 * around the record and let its base class parse the input. store passes every value it receives
 * to encodeGENERIC, which sets byte and xstring fields from BASE64 text and all other fields from
 * the plain string. BASE64 holds the encode and decode routines and a lookup table that is built
 * once when the class loads.
 */
package com.sap.b1i.adapter.rfcj;

import com.sap.conn.jco.JCoException;
import com.sap.conn.jco.JCoMetaData;
import com.sap.conn.jco.JCoRecord;

import java.io.Reader;

public class JCoRecordParser
{
		/**
		 * Reads the field values of an XML document into a JCoRecord.
		 * Binary fields are expected as BASE64 text.
		 */
	protected static class XMLReader extends XMLReaderBase {

			/** Reads data from a String into the passed JCoRecord,
			 * the parsed string must be a valid XML document
			 * */
			public static void readXMLDocument( JCoRecord record, String xmldoc ) {
				XMLReader parser = new XMLReader( record );
				parser.parse( xmldoc );
				}
				
			/** Reads data from a Reader into the passed JCoRecord, 
			 * the parsed stream must be a valid XML document
			 * */
			public static void readXMLDocument( JCoRecord record, Reader reader ) throws JCoException {
				XMLReader parser = new XMLReader( record );
				parser.parse(reader);
				}

			public XMLReader(JCoRecord record) {
				super(record);
			}
			protected void store( JCoRecord record, char[] value, int offset, int length, int index ) {
				encodeGENERIC( record, value, offset, length, index );
			}
			
			/**
			 * The type at the field index decides the conversion: TYPE_BYTE and TYPE_XSTRING
			 * fields take the BASE64-decoded bytes, and any other type takes the characters as a
			 * String.
			 */
			protected final void encodeGENERIC( JCoRecord record, char[] value, int voffset, int vlength, int index ) {
				int itype = record.getMetaData().getType(index);
				if ( ( itype == JCoMetaData.TYPE_BYTE || itype == JCoMetaData.TYPE_XSTRING ) 
					) { 
					byte[] bytes =  BASE64.decode( value, voffset, vlength ); 
					record.setValue( index, bytes );
					}
				else {
					record.setValue( index, new String( value, voffset, vlength ) );
					}
				}

		}
	protected final static class BASE64 {
		/**
		 * The 64 alphabet characters map to indexes 0 to 63; '=' sits at index 64 and is only
		 * written directly as padding, since encode masks every lookup to 0 to 63.
		 */
		private final static char[] base64_table = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=".toCharArray();
		private final static byte[] base64_inv_table = new byte[256];
		
		static {
			// Every byte value starts as -1, meaning outside the alphabet, and then the 64
			// alphabet characters get their 6-bit values, so '=' and whitespace stay -1 and decode
			// skips them.
			for( int i = 0; i < 256; i++ ) { 
				base64_inv_table[i] = -1; 
				}
			for( int i = 0; i < 64; i++ ) { 
				base64_inv_table[ base64_table[i] ] = (byte)i; 
				}
			}
			
		public static final char[] encode( String value ) {
			if( value == null ) { return new char[0]; }
			else {
				byte[] bytes = value.getBytes();
				return encode( bytes, 0, bytes.length );
				}
			}
			
		public static final char[] encode( byte[] bytes ) {
			if( bytes == null ) { return new char[0]; }
			else { return encode( bytes, 0, bytes.length ); }
			}

		public static final char[] encode( byte[] bytes, int offset, int length ) {
			if( bytes == null || length <= 0 ) { return new char[0]; }
			int i, index=0; 
			// Four chars per started group of three bytes, e.g. length 5 gives 4 * (7 / 3) = 8
			// chars.
			char[] chars = new char[ 4 * ((length+2) / 3) ];

			// eat three bytes at a time and store as 4 chars
			int threeCharLimit = offset + length - length % 3;
			for( i = offset; i < threeCharLimit; i += 3 ) {
				// Masking each shifted byte drops the sign extension of Java's signed bytes, so a
				// byte of -1 adds only 0xFF in its own 8 bits.
				int num = ( (bytes[i] << 16) & 0x00FF0000 ) 
						| ( ( bytes[i+1] << 8 ) & 0x0000FF00 )
						| ( bytes[i+2] & 0x000000FF );
					
				chars[index++] = base64_table[ ( num >> 18 ) & 0x0000003F ];
				chars[index++] = base64_table[ ( num >> 12 ) & 0x0000003F ];
				chars[index++] = base64_table[ ( num >>  6 ) & 0x0000003F ];
				chars[index++] = base64_table[ num & 0x0000003F ];
				}
			
			// remaining bytes
			int remainder = length % 3;
			// i now points at the first of the 0 to 2 leftover bytes, e.g. offset 0 and length 5
			// leave bytes 3 and 4.
			i = offset + length - remainder;
			// Two bytes hold 16 bits, enough for three 6-bit chars plus one '='; a single byte
			// gives two chars and two '='.
			if( remainder == 2 ) {
				int num = ( (bytes[i] << 16) & 0x00FF0000 ) 
						| ( ( bytes[i+1] << 8 ) & 0x0000FF00 );
					
				chars[index++] = base64_table[ ( num >> 18 ) & 0x0000003F ];
				chars[index++] = base64_table[ ( num >> 12 ) & 0x0000003F ];
				chars[index++] = base64_table[ ( num >>  6 ) & 0x0000003F ];
				chars[index++] = '=';
				}
			else if( remainder == 1 ) {
				int num = ( (bytes[i] << 16) & 0x00FF0000 );
					
				chars[index++] = base64_table[ ( num >> 18 ) & 0x0000003F ];
				chars[index++] = base64_table[ ( num >> 12 ) & 0x0000003F ];
				chars[index++] = '=';
				chars[index++] = '=';
				}
			return chars;
 			}
 						
		public static final byte[] decode( String value ) {
			if ( value == null ) { return new byte[0]; }
			else { 
				char[] chars = value.toCharArray();
				return decode( chars, 0, chars.length );
				}
			}
			
		public static final byte[] decode( char[] chars ) {
			if( chars == null ) { return new byte[0]; }
			else { 
				return decode( chars, 0, chars.length );
				}
			}
			
		public static final byte[] decode( char[] chars, int offset, int length ) {
			if( chars == null ) { return new byte[0]; }
			int shift = 0, accum = 0, index = 0;
			// count length without invalid chars
			int tmp_length = length;
			// First pass: every char whose low 8 bits map to -1 is dropped from the count that
			// sizes the output.
			for( int i = offset; i < offset+length; i++ ) {
				int index2 = chars[i] & 0x000000FF;
				int value = base64_inv_table[ index2 ];
				if( value < 0 ) {
					tmp_length--;
					}
				}
			// Each valid char carries 6 bits and only whole bytes are kept, so padding, whitespace
			// and a missing padding don't change the length, e.g. 7 valid chars give 7 * 3 / 4 = 5.
			int outLength = tmp_length * 3 / 4;
			
			byte[] out = new byte[ outLength ];
			// Second pass: each valid char adds 6 bits, and whenever 8 or more are pending the top
			// 8 go out as a byte; for four chars shift runs 6, then 12 to 4, 10 to 2 and 8 to 0,
			// giving three bytes.
			for( int i = offset; i < offset+length; i++ ) {
				int index2 = chars[i] & 0x000000FF;
				int value = base64_inv_table[ index2 ];
				if( value >= 0 ) {
					accum <<= 6;
					shift += 6;
					accum |= value;
					if( shift >= 8 ) {
						shift -= 8;
						out[index++] = (byte)( ( accum >> shift ) & 0x000000Ff );
						}
					}
				}
			return out;	
			}
		}			

	public JCoRecordParser() 
	{
	}

	/**
	 * Fills the given record in place and returns that same object.
	 */
	public JCoRecord parse( String data, JCoRecord record )
	{
		XMLReader parser = new XMLReader( record );
		parser.parse( data );
		return record;
	}
}
