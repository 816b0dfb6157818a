/*
 * Drives the filter and sorter base classes through small subclasses and checks the WHERE and
 * ORDER BY text they build. It covers entries the subclass rejects, bind-variable numbering, alias
 * prefixes and a sorter that survives Java serialization.
 */
package com.tellaria.arch.server.ql;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import org.junit.Test;

public class QueryBuilderTest {

    /** The caller's filter over the customers: name and email, no LIKE on email. */
    static class CustomerFilter extends AbstractFilter {
        public String[] getAttributeNames() { return new String[] {"name", "email"}; }
        public String[] getDisplayNames() { return new String[] {"Name", "E-mail"}; }
        public String[] getSupportedOperators(String attributeName) { return null; }
        protected boolean isValidFilter(String attributeName, String operation2) {
            // Refuses LIKE on email, so the addFilter at 174 leaves no trace in the text, the
            // variables or the values.
            return !("email".equals(attributeName) && Filter.Like.equals(operation2));
        }
    }

    static class CustomerSorter extends AbstractSorter {
        public String[] getAttributeNames() { return new String[] {"name", "id"}; }
        public String[] getDisplayNames() { return new String[] {"Name", "Id"}; }
        public boolean idValid(String attributeName, String operation) {
            // Only ASC and DESC pass, so the "UP" entry at 191 is left out of the sort.
            return Sorter.ASC.equals(operation) || Sorter.DESC.equals(operation);
        }
    }

    @Test
    public void filterBuildsTheWhereText() {
        CustomerFilter filter = new CustomerFilter();
        assertNull(filter.getFilterString());
        filter.addFilter("name", Filter.Like, "A%");
        filter.addFilter("email", Filter.Like, "%x");
        filter.addFilter(Filter.Not, "email", Filter.Is, null);
        // name LIKE takes bind variable B1 with value "A%". NOT email IS NULL takes no bind
        // variable, which gives the null entries at 178 and 179. The rejected email LIKE adds
        // nothing.
        assertEquals("name LIKE ?B1 AND NOT email IS NULL ", filter.getFilterString());
        assertEquals("c.name LIKE ?B1 AND NOT c.email IS NULL ", filter.getFilterString("c"));
        assertArrayEquals(new String[] {"B1", null}, filter.getVariables());
        assertArrayEquals(new Object[] {"A%", null}, filter.getValues());

        // setFilter drops the existing name condition and appends the new one at the end with the
        // next variable, B2, so numbers are not reused.
        filter.setFilter("name", Filter.Equal, "Anna");
        assertEquals("NOT email IS NULL  AND name = ?B2", filter.getFilterString());
    }

    @Test
    public void sorterBuildsTheOrderByText() throws Exception {
        CustomerSorter sorter = new CustomerSorter();
        assertNull(sorter.getSortString());
        // The int is the position in the order: id at 0 comes before name at 1.
        sorter.addAttribute("name", 1, Sorter.ASC);
        sorter.addAttribute("id", 0, Sorter.DESC);
        sorter.addAttribute("email", 3, "UP");
        assertEquals("id DESC,name ASC", sorter.getSortString());
        // Adding id again at position 5 moves it behind name and changes its direction to ASC. The
        // alias form puts "c." before each attribute.
        sorter.addAttribute("id", 5, Sorter.ASC);
        assertEquals("c.name ASC,c.id ASC", sorter.getSortString("c"));

        // A serialization round trip must keep both the attribute order and the directions.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(sorter);
        Sorter copy = (Sorter) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("name ASC,id ASC", copy.getSortString());
    }
}
