package com.tellaria.arch.server.dto;

/**
 * Contract for data transfer object parser.
 *
 */
public interface DTOParser {

    ClientInfo parse(Object dtoObject) throws DTOParserException;

    /**
     * Overload that also takes an offsets array, whose meaning is left to implementations.
     */
    public ClientInfo parse(Object clientObject, int [] offsets) throws DTOParserException;


}
