/*
 * Marks printing as a kind of Service and adds no methods of its own.
 */
package com.tellaria.arch.service.print;

import com.tellaria.arch.env.Service;

public interface Printer extends Service
{
}
