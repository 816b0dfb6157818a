/*
 * Base DTO that provides the index-driven binding loops and leaves the per-field work to
 * subclasses. setParams and setValues walk an index array, skip -1 entries, and call setFieldParam
 * or setFieldValue for the rest. Both of those hooks are empty here. asString uses reflection to
 * list public fields as name=value pairs.
 */
package com.tellaria.arch.dto;

import java.lang.reflect.Field;

public abstract class AbstractDTO implements DTO {

	private static final long serialVersionUID = 20050109L;

	public void setParams(ValueConsumer vc, int[] indices) throws ValueConsumerException {
		for (int i = 0; i < indices.length; i++) {
			switch (indices[i]) {
				case -1:
					break;
				default:
					// Parameter positions are 1-based and keep their slot even when skipped:
					// indices {3,-1,0} gives (column 1, field 3) and (column 3, field 0).
					setFieldParam(vc, (i + 1), indices[i]);
					break;
			}
		}
	}

	public void setValues(ValueProvider vp, int[] indices) throws ValueProviderException {
		for (int i = 0; i < indices.length; i++) {
			switch (indices[i]) {
				case -1:
					break;
				default:
					// The roles swap here: the entry is the column and the array position is the
					// field, so {3,-1,0} gives (column 3, field 0) and (column 0, field 2).
					setFieldValue(vp, indices[i], i);
					break;
			}
		}
	}

	public void setFieldParam(ValueConsumer vc, int columnIndex, int fieldIndex) throws ValueConsumerException {
	}

	public void setFieldValue(ValueProvider vp, int columnIndex, int fieldIndex) throws ValueProviderException {
	}

	protected Field[] getFields() {
		// getFields returns only public fields, including inherited ones, so private state never
		// reaches asString.
		return getClass().getFields();
	}

	protected Field[] getExternalizableFields() {
		return getFields();
	}

	// Returns the fields that should be stringified; override to return a subset of the fields.
	protected Field[] getStringableFields() {
		return getFields();
	}

	protected String asString() {
		try {
			Field[] fields = getStringableFields();
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < fields.length; i++) {
				sb.append(fields[i].getName()).append('=').append(String.valueOf(fields[i].get(this)));
				if ((i + 1) < fields.length) {
					sb.append(',');
				}
			}
			return sb.toString();
		} catch (Exception e) {
			// Any reflection failure is rethrown unchecked, with the concrete class named in the
			// message.
			throw new RuntimeException(new StringBuffer("Unable to construct String [").append(getClass()).append("]:").append(e.getMessage()).toString(), e);
		}
	}
	
}
