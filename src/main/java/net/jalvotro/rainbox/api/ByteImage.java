/*
 * Holds a width-by-height picture as one byte per pixel in row-major order, at index y*width+x,
 * and draws into it. Rectangles go through fillRect, lines through a Bresenham drawLine, and
 * circles and polygon outlines are built from drawLine or setPixel calls. setPixel, fillRect and
 * the polygon span loop honour a Rectangle clip whose right and bottom edges are exclusive.
 * fillPolygon draws the outline, then fills scanlines using the nested Edge and Edgelist classes,
 * which keep per-row state, so rows are visited top to bottom in one pass.
 */
package net.jalvotro.rainbox.api;

import java.awt.Rectangle;

public class ByteImage {
    /**
     * Row-major pixel bytes, shared with callers through getBuffer and the second constructor, so
     * their writes show up in the image.
     */
    private byte[] m_buffer;
    private int m_width;
    private int m_height;

    public ByteImage(int width, int height) {
        // Java zero-fills the new array, so a fresh image has every pixel 0.
        this(new byte[width*height], width, height);
    }

    public ByteImage(byte []buf, int width, int height) {
        // The array is kept by reference, not copied; the indexing below relies on it holding at
        // least width*height bytes.
        m_buffer = buf;
        m_width  = width;
        m_height = height;
    }

    public byte []getBuffer() {
        return(m_buffer);
    }

    public int getHeight() {
        return(m_height);
    }

    public int getWidth() {
        return(m_width);
    }

    public void fill(byte color) {
        for (int i=0; i < m_buffer.length; i++) {
            m_buffer[i] = color;
        }
    }

    public void drawImage(ByteImage image) {
        // Only the top-left overlap is copied, one row at a time because the two row strides may
        // differ; e.g. a 4x3 source into a 2x5 target copies 2 bytes from each of 3 rows.
        int w = Math.min(image.getWidth(),  m_width);
        int h = Math.min(image.getHeight(), m_height);

        for (int y=0; y < h; y++) {
            System.arraycopy(image.getBuffer(), y*image.getWidth(), m_buffer, y*m_width, w);
        }
    }

    // We may want to check for out-of-bounds
    public void setPixel(int x, int y, byte color, Rectangle clip) {
        // The clip is the only bounds test here, so it must be non-null and lie within the image.
        if (x < clip.x || y < clip.y || x >= clip.x + clip.width || y >= clip.y + clip.height) {
            return; // (x,y) is not in the clip
        }

        m_buffer[y*m_width + x] = color;
    }

    public void fillRect(int x, int y, int w, int h, byte color, Rectangle clip) {
        // Covers the half-open box [x, x+w) by [y, y+h); a null clip means no clipping, and a box
        // that clips to nothing leaves both loops empty. E.g. x=2, w=3 with a clip from 0, 4 wide,
        // fills columns 2 and 3.
        int x2 = x + w;
        int y2 = y + h;
        if (clip != null) {
            x = Math.max(clip.x, x);
            y = Math.max(clip.y, y);
            x2 = Math.min(clip.x + clip.width,  x2);
            y2 = Math.min(clip.y + clip.height, y2);
        }

        for (int j=y; j < y2; j++) {
            int pos = j*m_width + x;
            for (int i=x; i < x2; i++) {
                m_buffer[pos++] = color;
            }
        }
    }

    public void drawRect(int x, int y, int w, int h, int thickness, byte color, Rectangle clip) {
        // The thickness is split around the outline: t1 pixels outside, t2 inside. With thickness
        // 3 (t1=1, t2=2), the top band spans x-1..x+w+1, the sides run from y+2 to y+h+1, and the
        // bottom fills x+2..x+w-2, so the four bands meet without overlap.
        int t1 = thickness/2;
        int t2 = (thickness+1)/2;

        fillRect(x-t1,     y-t1,     w+thickness, thickness,   color, clip);   // top
        fillRect(x-t1,     y+t2,     thickness,   h,           color, clip);   // left
        fillRect(x+w-t1,   y+t2,     thickness,   h,           color, clip);   // right
        fillRect(x+t2,     y+h-t1,   w-thickness, thickness,   color, clip);   // bottom
    }

    // Bresenham line drawing
    public void drawLine (int x1, int y1, int x2, int y2, byte color, Rectangle clip) {
        // A zero-length line draws nothing, not even its one point; any other line plots both end
        // points.
        if (x1 == x2  &&  y1 == y2) {
            return;
        }

        int x, y, D = 0;
        int c, M;
        int xInc = 1;
        int yInc = 1;
        int HX = x2-x1;
        int HY = y2-y1;

        if (HX < 0) {
            xInc = -1;
            HX = -HX;
        }
        if (HY < 0) {
            yInc = -1;
            HY = -HY;
        }

        // Steps one pixel along the longer axis each turn; D gains twice the shorter delta and,
        // once past the longer delta, steps the shorter axis and loses twice the longer. E.g.
        // (0,0) to (4,2) plots (0,0),(1,0),(2,1),(3,1),(4,2).
        if (HY <= HX) {
            c = 2 * HX;
            M = 2 * HY;

            for (x = x1, y = y1; ; x += xInc) {
                setPixel(x, y, color, clip);
                if (x == x2) {
                    return;
                }
                D += M;
                if (D > HX) {
                    y += yInc;
                    D -= c;
                }
            }
        }
        else {
            // The same scheme with the axes swapped, for lines steeper than their width.
            c = 2 * HY;
            M = 2 * HX;

            for (x = x1, y = y1; ; y += yInc) {
                setPixel(x, y, color, clip);
                if (y == y2) {
                    return;
                }
                D += M;
                if (D > HY) {
                    x += xInc;
                    D -= c;
                }
            }
        }
    }

    public void fillCircle(int x, int y, int radius, byte color, Rectangle clip) {
        if (radius <= 0) {
            return;
        }

        // Midpoint circle: E holds i*i + j*j - radius*radius, kept by adding u (1, 3, 5, ...) as i
        // grows and subtracting v = 2j-1 as j shrinks; j drops once 2E exceeds v.
        int i = 0;
        int j = radius;
        int u = 1;
        int v = (2*radius) - 1;
        int E = 0;

        while (i <= j) {
            // Four horizontal spans fill rows y±j and y±i; while i is 0, rows y±radius are single
            // points, which drawLine skips.
            drawLine(x + i, y + j, x - i, y + j, color, clip);
            drawLine(x + j, y - i, x - j, y - i, color, clip);
            drawLine(x - i, y - j, x + i, y - j, color, clip);
            drawLine(x -j, y + i, x + j, y + i, color, clip);
            i++;
            E += u;
            u += 2;
            if (v < 2 * E) {
                j--;
                E -= v;
                v -= 2;
            }
            if (i > j+1) {
                break;
            }
        }
    }

    public void drawCircle(int x, int y, int radius, byte color, Rectangle clip) {
        if (radius <= 0) {
            return;
        }

        // Same E, u and v bookkeeping as fillCircle.
        int i = 0;
        int j = radius;
        int u = 1;
        int v = (2 * radius) - 1;
        int E = 0;

        while (i < j) {
            setPixel(x + i, y + j, color, clip);
            setPixel(x + j, y - i, color, clip);
            setPixel(x - i, y - j, color, clip);
            setPixel(x -j, y + i, color, clip);
            i++;
            E += u;
            u += 2;
            if (v < 2 * E) {
                j--;
                E -= v;
                v -= 2;
            }
            // Four points are plotted before the step and their i/j-swapped mirrors after it,
            // covering all eight octants; this break stops the mirrors once i passes j.
            if (i > j) {
                break;
            }
            setPixel(x + j, y + i, color, clip);
            setPixel(x + i, y - j, color, clip);
            setPixel(x - j, y - i, color, clip);
            setPixel(x - i, y + j, color, clip);
        }
    }

    public void drawPolygon(int[] xPoints, int[] yPoints, int nPoints, byte color, Rectangle clip) {
        // Joins each point to the one before it, then the last to the first; nPoints must be at
        // least 1, and a single point draws nothing.
        for (int i = 1; i < nPoints; i++) {
            drawLine(xPoints[i], yPoints[i], xPoints[i - 1], yPoints[i - 1], color, clip);
        }
        drawLine(xPoints[0], yPoints[0], xPoints[nPoints - 1], yPoints[nPoints - 1], color, clip);
    }

    public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints, byte color, Rectangle clip) {
        // A null clip becomes the whole image, since the outline and the span loop read the clip
        // bounds directly.
        if (clip == null) {
            clip = new Rectangle(0, 0, m_width, m_height);
        }
        // The outline supplies pixels the spans miss, including the bottom row, where every edge
        // has ended and no span is drawn.
        drawPolygon(xPoints, yPoints, nPoints, color, clip);

        boolean coloring = false; 
        int startx;
        int endx;
        int minX = Integer.MAX_VALUE;
        int minY = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int maxY = Integer.MIN_VALUE;
        Edgelist polygon = new Edgelist();

        // Each edge runs from a point's predecessor to it, starting with the closing edge from the
        // last point; add drops horizontal ones.
        for (int i = 0; i < nPoints; i++) {
            if (i == 0) {
                polygon.add(new Edge(xPoints[nPoints - 1], xPoints[0], yPoints[nPoints - 1], yPoints[0]));
            }
            else {
                polygon.add(new Edge(xPoints[i - 1], xPoints[i], yPoints[i - 1], yPoints[i]));
            }
            minX = Math.min(minX, xPoints[i]);
            minY = Math.min(minY, yPoints[i]);
            maxX = Math.max(maxX, xPoints[i]);
            maxY = Math.max(maxY, yPoints[i]);
        }

        int clipLeft  = clip.x;
        int clipRight = clip.x + clip.width;

        for (int j = minY; j <= maxY; j++) {
            // The number of edges of a polygon shouldn't exceed the number of nodes.
            int[] xs = new int[nPoints];
            // getXs runs for every row, clipped ones included, because each call advances every
            // active edge's x by one row.
            int edgeCount = polygon.getXs(xs, j);

            int endY = clip.y + clip.height;

            boolean clippedY = (j < clip.y || j >= endY);
            if (!clippedY) {
                int pos = j * m_width;
                // Even-odd fill: after sorting, spans between crossings 0-1, 2-3 and so on are
                // filled and the gaps between skipped; e.g. crossings 2,5,8,11 fill 2..5 and
                // 8..11.
                coloring = true;
                sort(xs, edgeCount);
                for (int crossing = 0; crossing < edgeCount - 1; crossing++) {
                    endx = xs[crossing + 1];
                    if (coloring) {
                        startx = xs[crossing];
                        // Clip start and end Xs
                        if (startx < clipLeft) {
                            startx = clipLeft;
                        }
                        if (endx >= clipRight) {
                            endx = clipRight - 1;
                        }
                        // Both ends are inclusive, hence clipRight-1; a span wholly outside the
                        // clip ends with startx past endx and draws nothing.
                        for (int k = startx; k <= endx; k++) {
                            m_buffer[pos + k] = color;
                        }
                    }
                    coloring = !coloring;
                }
            }
        }
    }

    /**
     * Exchange sort of the first len entries into ascending order; entries past len are untouched.
     */
    private static void sort(int[] x, int len) {
        for (int i = 0; i < len - 1; i++) {
            for (int j = i + 1; j < len; j++) {
                if (x[i] > x[j]) {
                    int temp = x[i];
                    x[i] = x[j];
                    x[j] = temp;
                }
            }
        }
    }

    /**
     * One non-horizontal polygon side: highestY is its smaller y (top row), lowestY its larger,
     * correspondingX the x at the top, and dx the x change per row. Horizontal sides keep default
     * fields.
     */
    private static class Edge {
        public boolean  horizontal;
        public int      highestY;
        public int      correspondingX;
        public int      lowestY;
        public double   dx;
        public double   lastX;
        public Edge     next;


        /**
         * Arguments are both x values, then both y values. E.g. (0,0) to (4,8) gives highestY 0,
         * lowestY 8, correspondingX 0 and dx 0.5; dx keeps its sign whichever end comes first.
         */
        public Edge(int x1, int x2, int y1, int y2) {
            if (y1 == y2) {
                horizontal = true;
            }
            else {
                horizontal = false;
            }
            if (!horizontal) {
                if (y1 < y2) {
                    highestY = y1;
                    correspondingX = x1;
                    lowestY = y2;
                }
                else {
                    highestY = y2;
                    correspondingX = x2;
                    lowestY = y1;
                }
                // NEGATIVE_INFINITY marks an edge getXs has not used yet.
                lastX = Double.NEGATIVE_INFINITY;
                dx = (float)(x2-x1)/(float)(y2-y1);
            }
        }

        /**
         * Overloads rather than overrides Object.equals. Any two horizontal edges match; otherwise
         * slope, both y extents and top x must agree.
         */
        public boolean equals(Edge other) {
            if (horizontal) {
                if (other.horizontal) {
                    return true;
                }
                else {
                    return false;
                }
            }
            if (dx != other.dx) {
                return false;
            }
            if (lowestY != other.lowestY) {
                return false;
            }
            if (correspondingX != other.correspondingX) {
                return false;
            }
            if (highestY != other.highestY) {
                return false;
            }
            return true;
        }
    }

    /**
     * Edges in a singly linked list sorted by top row; after update, the edges from head up to
     * right are those crossing the current row.
     */
    private static class Edgelist {
        public Edge head;
        public Edge right;

        Edgelist() {
        }

        public void add(Edge newEdge) {
            Edge cur;
            Edge prev;
            // Horizontal edges are never stored. Others go before the first edge whose top is not
            // above theirs, so equal tops put the newest first; cur == head also covers an empty
            // list.
            if (!newEdge.horizontal) {
                cur = head;
                prev = head;
                while (cur != null) {
                    if (newEdge.highestY > cur.highestY) {
                        prev = cur;
                        cur = cur.next;
                    }
                    else {
                        break;
                    }
                }
                newEdge.next = cur;
                if (cur == head) {
                    head = newEdge;
                } 
                else {
                    prev.next = newEdge;
                }
            }
        }

        public boolean update(int currentY) {
            Edge cur;
            Edge searcher;
            // An edge is active on rows highestY to lowestY-1, e.g. rows 2, 3 and 4 for an edge
            // from row 2 to row 5, so where one edge ends and the next begins only the next
            // counts.
            while (head != null) {
                if (currentY >= head.lowestY) {
                    head = head.next;
                }
                else {
                    break;
                }
            }
            // false means no edge crosses this row: the list is empty or its first edge starts
            // lower down.
            if (head == null) {
                return false;
            }
            if (currentY < head.highestY) {
                return false;
            }

            cur = head.next; // Head is already taken care of
            searcher = head;
            // Unlinks ended edges further down, finding each one's predecessor by walking from
            // head.
            while (cur != null) {
                if (currentY >= cur.lowestY) {
                    searcher = head;
                    while (searcher != cur.next) {
                        if (searcher.next == cur) {
                            searcher.next = cur.next;
                        }
                        searcher = searcher.next;
                    }
                }
                cur = cur.next;
            }

            // right becomes the first edge starting below this row; the list is sorted by top, so
            // all edges before it have started.
            this.right = head;
            while (this.right != null) {
                if (this.right.highestY <= currentY) {
                    this.right = this.right.next;
                }
                else {
                    break;
                } 
            }
            return true;
        }

        public int getXs(int[] x, int currentY) {
            if (!this.update(currentY)) {
                return 0;
            }
            int edgeCount = 0;
            Edge cur = head;
            while (cur != right) {
                // Assumes one call per row in order: the first visit places x at the top, each
                // later one adds dx. E.g. dx 0.5 from x 0 yields 0, 1, 1 on three rows.
                if (cur.lastX == Double.NEGATIVE_INFINITY) {
                    // First time
                    cur.lastX = cur.correspondingX;
                }
                else {
                    cur.lastX += cur.dx;
                }
                // We add 0.5 so when we cast it to an integer, it's correctly rounded.
                x[edgeCount] = (int) (cur.lastX + 0.5);
                edgeCount++;
                cur = cur.next;
            }
            return edgeCount;
        }
    }
}
