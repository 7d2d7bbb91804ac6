/*
 * Declares 166 void callbacks, each taking a single d_2 type and returning nothing. Every d_2 type
 * is the parameter of exactly two callbacks, for example d_2.V_2 of A and R1. So an implementation
 * must tell calls apart by the method called, not by the argument type. No call order or state is
 * set here, and VisitorAdapter gives empty defaults for all but one of these callbacks.
 */
package app.visitor;

import Ag.LoadingStrategy;

/**
 * Implementers must also supply LoadingStrategy's abstract methods; VisitorAdapter's overrides of
 * a, b, i and H1 come from that side, since none of them is declared in this file.
 */
public interface NodeVisitor extends LoadingStrategy {

  /**
   * Names run A, A0, A1 through Z1 and then lowercase from a0 onward; H1 is absent from this run
   * and is inherited through LoadingStrategy instead.
   */
  public void A(d_2.V_2 value);

  public void A0(d_2.J_2 value);

  public void A1(d_2.d_3 value);

  public void B(d_2.i0_2 value);

  public void B0(d_2.z_2 value);

  public void B1(d_2.M_2 value);

  public void C(d_2.k_2 value);

  public void C0(d_2.x_2 value);

  public void C1(d_2.N_2 value);

  public void D(d_2.x0_2 value);

  public void D0(d_2.K_2 value);

  public void D1(d_2.C0_2 value);

  public void E(d_2.H_2 value);

  public void E0(d_2.r_2 value);

  public void E1(d_2.B_2 value);

  public void F(d_2.m0_2 value);

  public void F0(d_2.a0_2 value);

  public void F1(d_2.D0_2 value);

  public void G(d_2.A0_2 value);

  public void G0(d_2.p0_2 value);

  public void G1(d_2.L_2 value);

  public void H(d_2.n_2 value);

  public void H0(d_2.u0_2 value);

  public void I(d_2.d0_2 value);

  public void I0(d_2.k0_2 value);

  public void I1(d_2.P_2 value);

  public void J(d_2.J_2 value);

  public void J0(d_2.j0_2 value);

  public void J1(d_2.O_2 value);

  public void K(d_2.Y_2 value);

  /**
   * K0 takes the same d_2.Y_2 as K, so code that wants one handling for that type must implement
   * both.
   */
  public void K0(d_2.Y_2 value);

  public void K1(d_2.A_2 value);

  public void L(d_2.i_2 value);

  /**
   * L0 and G both take d_2.A0_2, one of several pairs whose two names share no letter.
   */
  public void L0(d_2.A0_2 value);

  public void L1(d_2.R_2 value);

  public void M(d_2.N_2 value);

  public void M0(d_2.w0_2 value);

  public void M1(d_2.E_2 value);

  public void N(d_2.o0_2 value);

  public void N0(d_2.c_2 value);

  public void N1(d_2.b_2 value);

  public void O(d_2.h_2 value);

  public void O0(d_2.s_2 value);

  public void O1(d_2.u_2 value);

  public void P(d_2.e0_2 value);

  public void P0(d_2.b_2 value);

  public void P1(d_2.q_2 value);

  public void Q(d_2.a_2 value);

  public void Q0(d_2.f0_2 value);

  public void Q1(d_2.Q_2 value);

  public void R(d_2.i0_2 value);

  public void R0(d_2.p_2 value);

  public void R1(d_2.V_2 value);

  public void S(d_2.g_2 value);

  public void S0(d_2.c0_2 value);

  public void S1(d_2.P_2 value);

  public void T(d_2.X_2 value);

  public void T0(d_2.w0_2 value);

  public void T1(d_2.C_2 value);

  public void U(d_2.E0_2 value);

  public void U0(d_2.x_2 value);

  public void U1(d_2.O_2 value);

  public void V(d_2.D_2 value);

  public void V0(d_2.E0_2 value);

  public void V1(d_2.f_2 value);

  public void W(d_2.j0_2 value);

  public void W0(d_2.g_2 value);

  public void W1(d_2.A_2 value);

  public void X(d_2.K_2 value);

  public void X0(d_2.h0_2 value);

  public void X1(d_2.w_2 value);

  public void Y(d_2.v_2 value);

  public void Y0(d_2.f0_2 value);

  public void Y1(d_2.r_2 value);

  public void Z(d_2.c0_2 value);

  public void Z0(d_2.z0_2 value);

  public void Z1(d_2.m0_2 value);

  public void a0(d_2.U_2 value);

  public void a1(d_2.f_2 value);

  public void a2(d_2.i_2 value);

  public void b0(d_2.S_2 value);

  public void b1(d_2.S_2 value);

  public void b2(d_2.C_2 value);

  public void c(d_2.n_2 value);

  public void c0(d_2.g0_2 value);

  public void c1(d_2.B_2 value);

  public void c2(d_2.I_2 value);

  /**
   * d and D both take d_2.x0_2; pairings cross case and letter freely, so check each one before
   * assuming which method is its partner.
   */
  public void d(d_2.x0_2 value);

  public void d0(d_2.a_2 value);

  public void d1(d_2.L_2 value);

  public void d2(d_2.W_2 value);

  public void e(d_2.p_2 value);

  public void e0(d_2.Z_2 value);

  public void e1(d_2.v0_2 value);

  public void e2(d_2.n0_2 value);

  public void f(d_2.R_2 value);

  public void f0(d_2.l0_2 value);

  public void f1(d_2.u_2 value);

  public void f2(d_2.s_2 value);

  public void g(d_2.j_2 value);

  public void g0(d_2.y_2 value);

  public void g1(d_2.q0_2 value);

  public void g2(d_2.E_2 value);

  public void h(d_2.w_2 value);

  public void h0(d_2.B0_2 value);

  public void h1(d_2.h0_2 value);

  public void h2(d_2.u0_2 value);

  public void i0(d_2.G_2 value);

  public void i1(d_2.z_2 value);

  public void i2(d_2.q0_2 value);

  public void j(d_2.D0_2 value);

  public void j0(d_2.h_2 value);

  public void j1(d_2.M_2 value);

  public void j2(d_2.G_2 value);

  public void k(d_2.y_2 value);

  public void k0(d_2.k_2 value);

  public void k1(d_2.T_2 value);

  public void k2(d_2.e0_2 value);

  public void l(d_2.X_2 value);

  public void l0(d_2.D_2 value);

  public void l1(d_2.F_2 value);

  public void l2(d_2.y0_2 value);

  public void m(d_2.l_2 value);

  public void m0(d_2.e_2 value);

  public void m1(d_2.m_2 value);

  public void m2(d_2.v0_2 value);

  public void n(d_2.U_2 value);

  public void n0(d_2.t_2 value);

  public void n1(d_2.t0_2 value);

  public void n2(d_2.y0_2 value);

  public void o(d_2.d_3 value);

  /**
   * o0 is the one callback here with no empty body in VisitorAdapter, so classes built on the
   * adapter must still provide it.
   */
  public void o0(d_2.t0_2 value);

  public void o1(d_2.o_2 value);

  public void p(d_2.r0_2 value);

  public void p0(d_2.v_2 value);

  public void p1(d_2.Z_2 value);

  public void q(d_2.r0_2 value);

  public void q0(d_2.C0_2 value);

  public void q1(d_2.z0_2 value);

  public void r(d_2.b0_2 value);

  public void r0(d_2.m_2 value);

  public void r1(d_2.c_2 value);

  public void s(d_2.g0_2 value);

  public void s0(d_2.e_2 value);

  public void s1(d_2.B0_2 value);

  public void t(d_2.W_2 value);

  public void t0(d_2.F_2 value);

  public void t1(d_2.q_2 value);

  public void u(d_2.p0_2 value);

  public void u0(d_2.s0_2 value);

  public void u1(d_2.o_2 value);

  public void v(d_2.b0_2 value);

  public void v0(d_2.l0_2 value);

  public void v1(d_2.j_2 value);

  public void w(d_2.I_2 value);

  public void w0(d_2.H_2 value);

  public void w1(d_2.k0_2 value);

  public void x(d_2.t_2 value);

  public void x0(d_2.n0_2 value);

  public void x1(d_2.a0_2 value);

  public void y(d_2.Q_2 value);

  public void y0(d_2.o0_2 value);

  public void y1(d_2.d0_2 value);

  public void z(d_2.T_2 value);

  public void z0(d_2.l_2 value);

  /**
   * z1 shares d_2.s0_2 with u0. A callback added after it needs a default in VisitorAdapter too,
   * or else every adapter subclass must implement it.
   */
  public void z1(d_2.s0_2 value);
}
