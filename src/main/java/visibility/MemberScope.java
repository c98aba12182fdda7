/*
 * Enumerates four member scopes: property, field, public member, or none.
 */
package visibility;

public enum MemberScope {
    PROPERTY,
    FIELD,
    PUBLIC_MEMBER,
    NONE;

}
