/*
 * Query structure extended with the trimmed OQL text from configuration.
 */
package com.tellaria.arch.server.dao.fs;

import com.tellaria.arch.server.dao.QueryStructure;

public class OQLStructure extends QueryStructure {

    public String oqlString;

}
