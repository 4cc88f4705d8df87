/*
 * Keeps key/value pairs in a HashMap from key to node, and the same nodes form a doubly linked
 * list whose order callers set by linking or moving keys to the head or the tail. The map finds a
 * key's node without a scan, and the pre/next pointers let that node be unlinked and relinked at
 * either end in constant time. head and tail are the list ends and are both null until the first
 * key is linked. The four linking and moving methods are synchronized on the instance, while the
 * getters are not.
 */
package com.sina.lcs.utils;

import java.util.HashMap;
import java.util.Map;

public class HashMapLinked<K, V> {
    private HashMap<K, Node<K, V>> map = new HashMap<>();
    private Node<K, V> head;
    private Node<K, V> tail;


    /**
     * Wraps the pair in an anonymous Map.Entry whose getKey and getValue return the captured
     * arguments.
     */
    private Map.Entry<K, V> createEntry(final K key, final V value) {
        return new Map.Entry<K, V>() {
            @Override
            public K getKey() {
                return key;
            }

            @Override
            public V getValue() {
                return value;
            }

            @Override
            public V setValue(V value) {
                return value;
            }
        };
    }

    /**
     * 链接一个新的元素，加到链表尾部
     */
    public synchronized void linkNodeTail(K key, V value) {
        // If the key is already linked, the new value is not stored; the existing node keeps its
        // entry and is only moved to the tail. For example, with A,B,C, linkNodeTail(A, v) gives
        // B,C,A.
        Node<K, V> node = map.get(key);

        if (node == null) {
            Node pre = tail;
            tail = new Node<>(createEntry(key, value));
            tail.pre = pre;
            if (pre != null)
                pre.next = tail;
            map.put(key, tail);
        } else {
            // A node other than the tail has a successor, so node.next is not null in the unlink
            // step.
            if (node != tail) {
                if (node.pre != null)
                    node.pre.next = node.next;
                else
                    head = node.next;
                node.next.pre = node.pre;

                Node pre = tail;
                if (pre != null)
                    pre.next = node;
                node.pre = pre;
                node.next = null;
                tail = node;
            }
        }

        // On the first insertion head is still null, so the single node becomes both head and
        // tail.
        if (head == null)
            head = tail;
    }

    /**
     * 将已经插入到链表中的Key，移动到链表尾部
     */
    public synchronized void moveTheKeyToTail(K key) {
        // Unknown keys and a node that is already the tail leave the list as it is; otherwise the
        // same unlink-and-append steps as linkNodeTail run, so A,B,C with key B gives A,C,B.
        if (map.isEmpty())
            return;
        if (!map.containsKey(key))
            return;

        Node<K, V> node = map.get(key);
        if (node == null)
            return;

        if (node == tail)
            return;

        if (node.pre != null)
            node.pre.next = node.next;
        else
            head = node.next;
        node.next.pre = node.pre;

        Node pre = tail;
        if (pre != null)
            pre.next = node;
        node.pre = pre;
        node.next = null;
        tail = node;
    }

    /**
     * 链接一个新的元素，加到链表头部
     */
    public synchronized void linkNodeHead(K key, V value) {
        // Mirror of linkNodeTail: an existing key keeps its old value and is only moved to the
        // front, so A,B,C with key C gives C,A,B.
        Node<K, V> node = map.get(key);

        if (node == null) {
            Node next = head;
            head = new Node<>(createEntry(key, value));
            head.next = next;
            if (next != null)
                next.pre = head;
            map.put(key, head);
        } else {
            if (node != head) {
                // A node other than the head has a predecessor, so node.pre is not null; if the
                // node was the tail, tail moves back to that predecessor.
                node.pre.next = node.next;
                if (node.next != null)
                    node.next.pre = node.pre;
                else
                    tail = node.pre;

                Node next = head;
                if (next != null)
                    next.pre = node;
                node.next = next;
                node.pre = null;
                head = node;
            }
        }

        // When the list was empty, the new node is also the tail.
        if (tail == null)
            tail = head;
    }

    /**
     * 将已经插入到链表中的Key，移动到链表头部
     */
    public synchronized void moveTheKeyToHead(K key) {
        // Returns without change for unknown keys or the current head; otherwise the node is
        // unlinked and placed before the old head.
        if (map.isEmpty())
            return;
        if (!map.containsKey(key))
            return;

        Node<K, V> node = map.get(key);
        if (node == null)
            return;

        if (node == head)
            return;

        node.pre.next = node.next;
        if (node.next != null)
            node.next.pre = node.pre;
        else
            tail = node.pre;

        Node next = head;
        if (next != null)
            next.pre = node;
        node.next = next;
        node.pre = null;
        head = node;
    }

    public Node<K, V> getHead() {
        return head;
    }

    public Node<K, V> getTail() {
        return tail;
    }

    /**
     * 得到头结点的Key
     */
    public K getHeadKey() {
        // Returns null for an empty list.
        if (head == null)
            return null;

        if (head.getEntry() == null)
            return null;

        return head.getEntry().getKey();
    }

    /**
     * 得到尾结点的Key
     */
    public K getTailKey() {
        if (tail == null)
            return null;

        if (tail.getEntry() == null)
            return null;

        return tail.getEntry().getKey();
    }

    /**
     * Returns null both for an absent key and for a key whose stored value is null, so callers
     * cannot tell these apart.
     */
    public V getValue(K key) {
        if (map.isEmpty())
            return null;

        Node<K, V> node = map.get(key);
        if (node == null)
            return null;

        return node.getEntry() == null ? null : node.getEntry().getValue();
    }

    public Node<K, V> getNode(K key) {
        if (map.isEmpty())
            return null;

        return map.get(key);
    }

    /**
     * HashMap 的链表节点类
     */
    public static final class Node<K, V> {

        /**
         * Neighbour links; the head's pre and the tail's next are null.
         */
        private Node pre;
        private Node next;
        private Map.Entry<K, V> entry;

        public Node(Map.Entry<K, V> entry) {
            this.entry = entry;
        }

        public Node getPre() {
            return pre;
        }

        public void setPre(Node pre) {
            this.pre = pre;
        }

        public Node getNext() {
            return next;
        }

        public void setNext(Node next) {
            this.next = next;
        }

        public Map.Entry<K, V> getEntry() {
            return entry;
        }

        public void setEntry(Map.Entry<K, V> entry) {
            this.entry = entry;
        }
    }

}
